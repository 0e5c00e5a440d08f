/*
 * Declares the Retrofit 1 REST interface for the shop backend, along with helpers around it. URL
 * builds absolute links for images and web pages from one base address. Config lazily builds a
 * single RestAdapter and service proxy that all callers share. ResponseError turns an error
 * response body into a message that can be shown. Callers get the proxy through Config.GetService
 * and call the annotated methods; each runs asynchronously and reports to its Callback, and
 * failures first pass through the adapter's error handler.
 */
package com.welnevex.flower.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnevex.core.App;
import com.welnevex.flower.models.City;
import com.welnevex.flower.models.Comment;
import com.welnevex.flower.models.Contact;
import com.welnevex.flower.models.Merchant;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.models.Paginator;
import com.welnevex.flower.models.Result;
import com.welnevex.flower.models.Scene;
import com.welnevex.flower.models.SiteConfig;
import com.welnevex.flower.models.User;
import com.welnevex.flower.models.Version;
import com.welnevex.flower.util.CommonToast;
import com.welnevex.flower.util.WeChatPay;
import com.welnevex.util.UtilitySystem;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedInput;

public interface API {

    /**
     * Static builders of absolute URL strings; they return text and send no request themselves.
     */
    class URL {

        public static String getBase() {
            return "http://app.shop.example:80/";
        }

        /**
         * Concatenates with no separator added, so api is appended exactly as given;
         * getPath("flower/7/cover") gives the base followed by flower/7/cover.
         */
        public static String getPath(String api) {
            return API.URL.getBase() + api;
        }

        public static String FlowerCover(String flowerId) {
            return getPath("flower/" + flowerId + "/cover");
        }

        public static String MerchantAvatar(String merchantId) {
            return getPath("merchant/" + merchantId + "/avatar");
        }

        /**
         * Takes a numeric city id, unlike the string ids of the neighbouring builders, and maps it
         * to the area cover path.
         */
        public static String CityPicture(int cityId) {
            return getPath("area/" + cityId + "/cover");
        }

        /**
         * Returns a page address rather than an API call; with order 5 and merchant 3 the result
         * ends in order/5/alipay-wap/3.
         */
        public static String AliPayWap(int orderId, int merchantId) {
            return getPath("order/" + orderId + "/alipay-wap/" + merchantId);
        }

        public static String ScenePicture(String sceneId) {
            return getPath("scene/" + sceneId + "/cover");
        }


        // 获取开屏图片
        public static String loadPicture(int width, int height) {
            // Width and height go into the query string as given, with no encoding or bounds
            // check.
            return getPath("/ios/startup?width=" + width + "&height=" + height);
        }

        // 提交意见
        public static String feedBack() {
            return getPath("/feedback/create");
        }

        // 撤单
        public static String drawBack(int id) {
            return getPath("/order/" + id + "/refund");
        }

        // 修改个人信息
        public static String memberAmend(int id) {
            return getPath("/member/" + id + "/edit");
        }

        // 查看个人信息
        public static String order(String id) {
            // Builds the same member edit path as memberAmend, but from a string id.
            return getPath("/member/" + id + "/edit");
        }

    }

    /**
     * Shape of a JSON error body from the server: a numeric error code and a message, where the
     * message may itself hold JSON with per-key error lists.
     */
    class ResponseError {
        public int error;
        public String message;

        /**
         * Reads the failed call's body through getContent; with no response or body that gives an
         * empty string, so this returns null.
         */
        public static ResponseError Creator(RetrofitError error) {
            return ResponseError.Creator(Config.getContent(error));
        }

        /**
         * Returns null for null or empty content and whenever decoding throws, so callers must
         * check the result before use.
         */
        public static ResponseError Creator(String content) {
            if (content != null && !content.isEmpty()) {
                try {
                    return App.json_decode(ResponseError.class, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void toast() {
            CommonToast.show(toString());
        }

        /**
         * Decodes the message string a second time, as a map from key to a list of strings; a
         * message such as {"mobile":["required"]} maps mobile to a one-element list. Any exception
         * while decoding yields null.
         */
        public Message getMessage() {
            try {
                return App.json_decode(Message.class, message);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return message;
        }

        /**
         * A named subclass lets a plain Class object, as passed to App.json_decode, carry the key
         * and value types, which erasure would drop from a parameterised class literal.
         */
        public static class Message extends HashMap<String, Messages> {

        }

        public static class Messages extends ArrayList<String> {

        }
    }

    /**
     * Holds the shared adapter and service proxy; both are created on first use and then reused
     * for the rest of the process.
     */
    class Config {
        protected static API Service = null;
        protected static RestAdapter Adapter = null;

        /**
         * Reads the whole error body as UTF-8, and falls back to an empty string when there is no
         * response, no body, or reading throws IOException.
         */
        public static String getContent(RetrofitError error) {
            Response response = error.getResponse();
            if (response != null) {
                TypedInput body = response.getBody();
                if (body != null) {
                    try {
                        return UtilitySystem.InputStreamToString(body.in(), "UTF-8");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return "";
        }

        /**
         * Builds the adapter only once: Gson with a fixed date pattern, an OkHttp client with a
         * one-minute read timeout, an interceptor that adds headers, basic logging and a custom
         * error handler.
         */
        public static RestAdapter GetAdapter() {
            if (Adapter == null) {
                // Date fields are parsed from and written as year-month-day hour:minute:second
                // text; a server value in another pattern fails conversion.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                final OkHttpClient client = new OkHttpClient();
                client.setReadTimeout(1, TimeUnit.MINUTES);

                // Endpoint for every annotated method below; their paths start with a slash and
                // are appended to it.
                String URL = "http://app.shop.example:80";
                Log.e("URL", URL);

                // Runs for every request made through this adapter, so all calls ask for JSON.
                final RequestInterceptor requestInterceptor = new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept", "application/json");
                        request.addHeader("Keep-Alive", 0 + "");
                    }
                };

                Adapter = new RestAdapter.Builder().setEndpoint(URL)
                        .setConverter(new GsonConverter(gson))
                        .setClient(new OkClient(client))
                        .setRequestInterceptor(requestInterceptor)
                        .setLogLevel(RestAdapter.LogLevel.BASIC)
                        .setLog(new AndroidLog("SHOP API"))
                        .setErrorHandler(new ErrorHandler() {
                            @Override
                            public Throwable handleError(RetrofitError error) {
                                Exception result = error;
                                if (error == null) {
                                    result = new Exception("Null Exception");
                                } else {

                                    // Only logs the error body when one exists; any exception
                                    // while reading it is ignored so the switch below still runs.
                                    try {
                                        if (error.getResponse() != null) {
                                            TypedInput body = error.getResponse().getBody();
                                            if (body != null) {
                                                String content = UtilitySystem.InputStreamToString(error.getResponse().getBody().in(), "UTF-8");
                                                Log.e("API Error", "   " + (content == null ? "" : content));
                                            }
                                        }
                                    } catch (Exception e) {
                                    }

                                    switch (error.getKind()) {
                                        case HTTP:
                                            Log.e("API", "HTTP error");
                                            // For example, a body {"error":1,"message":"x"}
                                            // becomes an Exception whose message is x; an empty or
                                            // undecodable body leaves the RetrofitError as the
                                            // result.
                                            ResponseError errorMsg = ResponseError.Creator(error);
                                            if (errorMsg != null) {
                                                result = new Exception(errorMsg.toString());
                                            }
                                            break;
                                        case NETWORK:
                                            result = error;
                                            // Posts a toast request on the default EventBus, so
                                            // whichever subscriber handles App.ToastMessage shows
                                            // it; this happens on every network failure of any
                                            // call.
                                            EventBus.getDefault().post(new App.ToastMessage("网络不给力，请稍后重试！"));
                                            Log.e("API", "NETWORK");
                                            break;
                                        case CONVERSION:
                                            result = error;
                                            ConversionException ex = (ConversionException) error.getCause();
                                            Log.e("API", "JSON convert error" + ex.getMessage());
                                            break;
                                        // Unexpected errors are only logged and returned
                                        // unchanged.
                                        case UNEXPECTED:
                                            Log.e("API", "unexpected");
                                    }
                                }
                                return result;
                            }
                        }).build();
            }
            return Adapter;
        }

        /**
         * Each call first invokes enableStrictMode on the App instance, then returns the cached
         * proxy, creating it from the shared adapter the first time.
         */
        public static API GetService() {
            App.GetInstance().enableStrictMode();
            if (Service == null) {
                Service = GetAdapter().create(API.class);
            }
            return Service;
        }
    }

    /**
     * Every method below returns void and runs asynchronously: the final Callback receives the
     * decoded body on success or the handled error on failure. FormUrlEncoded methods send their
     * Field values as a form body.
     */
    @FormUrlEncoded
    @POST("/member-center/verify-code-login")
    void loginByVerifyCode(@Field("mobile") String mobile, @Field("code") String code, Callback<User> callback);

    @FormUrlEncoded
    @POST("/member/logging")
    void login(@Field("mobile") String mobile, @Field("password") String password, Callback<User> callback);

    @GET("/site/sites-config")
    void SiteConfig(Callback<SiteConfig> callback);

    @GET("/site/consumer-check-update")
    void getVersionMsg(Callback<Version> callback);

    @GET("/area")
    void cities(@Query("type") String type, Callback<City.CityList> callback);

    @GET("/scene/{scene_id}/area/{area_id}/information")
    void sceneDetail(@Path("scene_id") String sceneId, @Path("area_id") String areaId, Callback<Scene.Detail> callback);

    @GET("/scene")
    void scenes(Callback<Paginator<Scene.List>> callback);

    @FormUrlEncoded
    @POST("/member/forgot-password")
    void forgotPwd(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password, Callback<Result> callback);

    @GET("/member/auto-login")
    void autoLogin(Callback<User> callback);

    @GET("/member/logout")
    void logout(Callback<Result> callback);

    @FormUrlEncoded
    @POST("/member/register")
    void register(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password, @Field("password_confirmation") String withPwd, Callback<User> callback);

    /**
     * Both values become path segments rather than query parameters, and Retrofit URL-encodes
     * them.
     */
    @GET("/sms/{mobile}/{function}")
    void verifyCode(@Path("mobile") String mobile, @Path("function") String function, Callback<Result> callback);

    /**
     * from and to are sent as query parameters, and the reply is decoded as a flat
     * string-to-string map.
     */
    @GET("/area/{area_id}/flower/{flower_id}/prices")
    void areaFlowerPrice(@Path("area_id") String areaId, @Path("flower_id") String flowerId, @Query("from") long start, @Query("to") long to, Callback<Map<String, String>> callback);

    /**
     * The Order is serialised by the Gson converter as the JSON request body, and source is added
     * to the query string.
     */
    @POST("/order")
    void createOrder(@Body Order order, @Query("source") String source, Callback<Order> callback);

    @GET("/member/orders")
    void orders(Callback<Order.OrderList> callback);

    @DELETE("/order/{order_id}")
    void deleteOrder(@Path("order_id") int orderId, Callback<Result> callback);

    @GET("/order/{order_id}")
    void orderDetail(@Path("order_id") int orderId, Callback<Order> callback);

    @POST("/order/{order_id}/appraisement")
    void comment(@Path("order_id") int orderId, @Body Comment comment, Callback<Comment> callback);

    @GET("/order/{order_id}/match-merchants")
    void matchMerchants(@Path("order_id") int orderId, Callback<Merchant.MerchantList> callback);

    @GET("/order/{order_id}/wechat-pay/{merchant_id}")
    void wechatPay(@Path("order_id") int orderId, @Path("merchant_id") int merchantId, Callback<WeChatPay> callback);

    /**
     * Sends a PUT with both ids in the path and no body; the updated Order comes back in the
     * callback.
     */
    @PUT("/order/{order_id}/select-merchant/{merchant_id}")
    void selectMerchant(@Path("order_id") int orderId, @Path("merchant_id") int merchantId, Callback<Order> callback);

    @GET("/contacts")
    void contacts(Callback<Contact.ContactList> callback);

    /**
     * The path id and the Contact body are sent separately, and nothing here checks that they
     * agree.
     */
    @PUT("/contact/{id}")
    void updateContact(@Path("id") int id, @Body Contact contact, Callback<Contact> callback);

    @DELETE("/contact/{contact_id}")
    void deleteContact(@Path("contact_id") int contact_id, Callback<Result> callback);

    @POST("/contact")
    void createContact(@Body Contact contact, Callback<Contact> callback);
}
