/*
 * Keeps app-wide state in sticky events on the default EventBus: contacts, cities, the logged-in
 * user, the current city and the order list each live in the last posted event of their class, and
 * GetInstance-style helpers read them back. The load methods fetch data through
 * API.Config.GetService and post a new sticky event on success, which replaces the previous one
 * and notifies subscribers; the city list is also cached in a file. Change events for contacts and
 * orders carry one item and mutate the cached list in place when their methods are called. The
 * class also holds shared constants and lazily built image display options.
 */
package com.welnevex.flower.data;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.welnevex.core.App;
import com.welnevex.flower.models.City;
import com.welnevex.flower.models.Contact;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.models.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Data {

    /**
     * Cache folder on external storage, ending with a slash so file names can be appended
     * directly.
     */
    public final static String CACHE_DIR = Environment.getExternalStorageDirectory() + "/flowerCache/";

    public final static int RESULT_SELECT_CALENDAR = 11;
    public final static int RESULT_SELECT_CONTACT = 12;
    public final static int RESULT_SELECT_CITY = 13;
    public final static int RESULT_SELECT_ADDRESS = 14;

    /**
     * Both helpers use the default bus, the same one the GetInstance methods read from; only
     * postSticky keeps the event for later readers.
     */
    public static void PostEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void PostStickyEvent(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static class ContactsLoadedEvent {
        public Contact.ContactList contacts;

        /**
         * Linear search of the cached contacts by id; returns null when contacts were never loaded
         * or no id matches.
         */
        public static Contact GetById(int id) {
            Contact.ContactList list = GetInstance();
            if (list != null) {
                for (Contact contact : list) {
                    if (contact.getId() == id) {
                        return contact;
                    }
                }
            }
            return null;
        }

        public static Contact.ContactList GetInstance() {
            ContactsLoadedEvent event = EventBus.getDefault().getStickyEvent(ContactsLoadedEvent.class);
            return event != null ? event.contacts : null;
        }

        public ContactsLoadedEvent(Contact.ContactList contacts) {
            this.contacts = contacts;
        }

        /**
         * On success the new sticky event replaces any earlier list, so references to the old list
         * stop receiving later add or remove changes. Failures are only logged and leave the old
         * list in place.
         */
        public static void load() {
            API.Config.GetService().contacts(
                    new Callback<Contact.ContactList>() {
                        @Override
                        public void success(Contact.ContactList apiResult, Response response) {
                            Data.PostStickyEvent(new ContactsLoadedEvent(apiResult));
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            Log.e("Load Contacts", retrofitError.getMessage());
                        }
                    }
            );
        }

    }

    public static class CitesLoadedEvent {
        public static final String CacheFile = "cities.json";
        public City.CityList cities;

        /**
         * Predicate for GetCityBy; the first city for which hit returns true is the result.
         */
        public interface Searcher {
            public boolean hit(City city);
        }

        public static CitesLoadedEvent GetInstance() {
            return EventBus.getDefault().getStickyEvent(CitesLoadedEvent.class);
        }

        public static String GetCityNameById(int id) {
            City city = GetCityById(id);
            return city == null ? null : city.getName();
        }

        public static City GetCityByName(final String name) {
            return GetCityBy(new Searcher() {
                @Override
                public boolean hit(City item) {
                    // Matches ignoring case, unlike CurrentCityEvent.isSame, which compares names
                    // exactly.
                    return item.getName().equalsIgnoreCase(name);
                }
            });
        }

        /**
         * Returns null when no list is loaded, the list is empty or no city matches; the search
         * follows list order.
         */
        public static City GetCityBy(Searcher searcher) {
            CitesLoadedEvent event = GetInstance();
            if (event != null && event.cities != null && !event.cities.isEmpty()) {
                for (City city : event.cities) {
                    if (searcher.hit(city)) {
                        return city;
                    }
                }
            }
            return null;
        }

        public static City GetCityById(final int id) {
            return GetCityBy(new Searcher() {
                @Override
                public boolean hit(City item) {
                    return item.getId() == id;
                }
            });
        }

        /**
         * Posts the file cache first so subscribers get cities at once, then requests fresh data.
         * On success the file is overwritten and a second sticky event is posted, so subscribers
         * may receive two events; a network failure keeps the cached event.
         */
        public static void load() {
            final String file = App.GetInstance().GetSD() + CacheFile;
            String cache = App.file_get_content(file);
            if (cache != null && !cache.isEmpty()) {
                City.CityList _apiResult = App.json_decode(City.CityList.class, cache);
                if (_apiResult != null) {
                    PostStickyEvent(new CitesLoadedEvent(_apiResult));
                }
            }
            API.Config.GetService().cities(
                    "city",
                    new Callback<City.CityList>() {
                        @Override
                        public void success(City.CityList apiResult, Response response) {
                            // Writes the file before posting, so the next load reads the same list
                            // that subscribers just received.
                            App.file_put_content(file, App.toJSON(apiResult));
                            PostStickyEvent(new CitesLoadedEvent(apiResult));
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            Log.e("Load City", retrofitError.getMessage());
                        }
                    }
            );
        }


        public CitesLoadedEvent(City.CityList list) {
            this.cities = list;
        }
    }

    /**
     * Sticky holder for the logged-in user, read back with GetInstance.
     */
    public static class UserLoginEvent {
        public User user;

        public static UserLoginEvent GetInstance() {
            return EventBus.getDefault().getStickyEvent(UserLoginEvent.class);
        }

        public UserLoginEvent(User user) {
            this.user = user;
        }

    }

    public static class CurrentCityEvent {
        public City city;

        public static CurrentCityEvent GetInstance() {
            return EventBus.getDefault().getStickyEvent(CurrentCityEvent.class);
        }

        public static City GetCurrentCity() {
            // Returns null when no current-city event has been posted.
            return GetInstance() != null ? GetInstance().city : null;
        }

        /**
         * Exact, case-sensitive name comparison; false when no current city is set.
         */
        public static boolean isSame(String cityName) {
            return GetCurrentCity() != null && GetCurrentCity().getName().equals(cityName);
        }

        public static boolean isSame(int cityId) {
            return GetCurrentCity() != null && GetCurrentCity().getId() == cityId;
        }

        public CurrentCityEvent(City city) {
            this.city = city;
        }
    }

    public static class OrderRemovedEvent {
        public Order order;

        public OrderRemovedEvent(Order removed) {
            this.order = removed;
        }

        /**
         * Expects the sticky order list to exist; List.remove(Object) finds the element using
         * Order's equals.
         */
        public void removeFromList() {
            OrderListLoadedEvent.GetInstance().list.remove(order);
        }
    }

    public static class OrderUpdateEvent {
        protected Order order;
        protected Order original;

        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public Order getOriginal() {
            return original;
        }

        public void setOriginal(Order original) {
            this.original = original;
        }

        /**
         * Looks up the cached order with the same id at construction time, so original holds the
         * pre-update version only if this event is built before update runs; it is null when the
         * id is not in the list.
         */
        public OrderUpdateEvent(Order order) {
            this.order = order;
            this.original = OrderListLoadedEvent.GetById(order.getId());
        }

        /**
         * Replaces the cached entry with the same id in place, and does nothing if the id is
         * absent.
         */
        public void update() {
            OrderListLoadedEvent.GetInstance().update(order);
        }
    }

    public static class OrderListLoadedEvent {
        public Order.OrderList list;

        /**
         * True only when a sticky event exists and it carries a non-null list.
         */
        public static boolean haveLoaded() {
            return GetInstance() != null && GetInstance().list != null;
        }

        public static OrderListLoadedEvent GetInstance() {
            return EventBus.getDefault().getStickyEvent(OrderListLoadedEvent.class);
        }

        public static Order GetById(int order_id) {
            OrderListLoadedEvent event = GetInstance();
            if (event != null) {
                for (Order order : event.list) {
                    if (order.getId() == order_id) {
                        return order;
                    }
                }
            }
            return null;
        }

        public void update(Order order) {
            int index = indexOf(order.getId());
            if (index >= 0) {
                list.set(index, order);
            }
        }

        /**
         * Linear scan by id that returns -1 when absent; with ids [3, 5] and order_id 5 it returns
         * 1.
         */
        public int indexOf(int order_id) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                Order order = list.get(i);
                if (order.getId() == order_id) {
                    return i;
                }
            }
            return -1;
        }

        public OrderListLoadedEvent(Order.OrderList orders) {
            list = orders;
        }

    }

    /**
     * Shared options, built once on the first call to ImageOptions.
     */
    public static DisplayImageOptions imageOptions = null;

    public static DisplayImageOptions ImageOptions() {
        if (imageOptions == null) {
            // Caches in memory and on disk, and decodes bitmaps as RGB_565: two bytes per pixel
            // with no alpha channel.
            imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return imageOptions;
    }

    public static class NewContactsEvent {
        public Contact contact;

        public NewContactsEvent(Contact contact) {
            this.contact = contact;
        }

        /**
         * Inserts the new contact at the head of the cached list, not the end; does nothing if
         * contacts were never loaded.
         */
        public void appendToList() {
            Contact.ContactList list = ContactsLoadedEvent.GetInstance();
            if (list != null) {
                list.add(0, contact);
            }
        }
    }

    public static class ContactRemovedEvent {
        public Contact contact;

        /**
         * Removes by equals from the cached list; does nothing when the list is not loaded or the
         * contact is not in it.
         */
        public void removeFromList() {
            Contact.ContactList list = ContactsLoadedEvent.GetInstance();
            if (list != null) {
                list.remove(contact);
            }
        }

        public ContactRemovedEvent(Contact contact) {
            this.contact = contact;
        }
    }

}
