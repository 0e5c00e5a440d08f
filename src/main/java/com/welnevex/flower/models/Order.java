/*
 * Holds one flower order with its merchant, flower, consignee, prices, appraisal and delivery
 * window. Delivery times are stored as strings. setDeliveryDate builds them from a label such as
 * 明天 09:00-12:00, and getDelivery_from and getDelivery_to turn either that text or an epoch number
 * back into a Date, which getDeliveryDate formats for display. getClientStatus derives the label
 * shown to the customer from the payment, refund and delivery fields and the creation time.
 */
package com.welnevex.flower.models;

import com.welnevex.models.Flower;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Order {

  protected int id;
  protected String order_number;
  protected float total_price;
  protected int member_id;
  protected int merchant_id;

  protected String flower_id;

  protected String consignee_name, consignee_address, consignee_mobile;

  protected String comment;

  protected String member_mobile;

  protected float distance;
  protected int area_id;
  protected Integer paid_id;
  protected Date created_at;
  /**
   * Every new order carries this source label unless setSource replaces it.
   */
  protected String source = "安卓";

  protected Comment appraisement;

  public Comment getAppraisement() {
    return appraisement;
  }

  public void setAppraisement(Comment appraisement) {
    this.appraisement = appraisement;
  }

  protected float lat;
  protected float lng;

  protected Merchant merchant;
  protected Flower flower;
  protected float delivery_price;
  protected float flower_price;
  protected String status;
  // 配送时间
  protected String delivery_to;
  protected String refund_status;
  protected String delivery_status;
  protected String card;
  protected String word;

  public String getCard() {
    return card;
  }

  public void setCard(String card) {
    this.card = card;
  }

  /**
   * Formats the window as date, start time and end time, e.g. 14:00 to 16:00 on one day gives
   * yyyy-MM-dd 14:00-16:00. Both delivery_from and delivery_to must be set, since each is parsed
   * before formatting.
   */
  public String getDeliveryDate() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdft = new SimpleDateFormat("HH:mm");

    Date delivery_from_date = getDelivery_from();
    return sdf.format(delivery_from_date) + " " + sdft.format(delivery_from_date) + "-" + sdft.format(
            getDelivery_to());
  }

  /**
   * A concrete list type for orders, so a list of them can be named without a generic parameter.
   */
  public static class OrderList extends ArrayList<Order> {

  }

  public String getWord() {
    return word;
  }


  /**
   * A paid order (paid_id neither null nor 0) shows 退款 whenever a refund status is set. Otherwise
   * it shows 待配送 with no delivery status, 已送达 when the status is 已配送, and the delivery status
   * itself for any other value. An unpaid order is 已失效 once more than an hour has passed since
   * created_at, so created_at must be set for unpaid orders. Within the hour it is 未选择商家 when
   * merchant_id is 0, else 待付款.
   */
  public String getClientStatus() {
    Date date = new Date();
    String current = "";
    if (!(paid_id == null || paid_id == 0)) {
      if (refund_status == null) {
        if (delivery_status == null) {
          current = "待配送";
        } else {
          if (delivery_status.equalsIgnoreCase("已配送")) {
            current = "已送达";
          } else {
            current = delivery_status;
          }
        }
      } else {
        current = "退款";
      }
    } else {
      // 1000 * 60 * 60 is 3,600,000 ms: an unpaid order created 61 minutes ago is expired, one
      // created 59 minutes ago is not.
      if (date.getTime() - created_at.getTime() > 1000 * 60 * 60) {
        current = "已失效";
      } else {
        if (merchant_id == 0) {
          current = "未选择商家";
        } else {
          current = "待付款";
        }
      }
    }
    return current;
  }

  public Date getDelivery_from() {
    Date date;
    // delivery_from must be non-null and takes three forms. Text with a colon after its first
    // character goes to the Date(String) constructor. A shorter numeric string of up to 10 digits
    // is epoch seconds, e.g. 1500000000 becomes 1500000000000 ms. Anything longer is epoch
    // milliseconds. Non-numeric text without such a colon makes parseLong throw
    // NumberFormatException.
    if (delivery_from.indexOf(":") > 0) {
      date = new Date(delivery_from);
    } else if (delivery_from.length() < 11) {
      date = new Date(Long.parseLong(delivery_from) * 1000);
    } else {
      date = new Date(Long.parseLong(delivery_from));
    }
    return date;
  }

  public Date getDelivery_to() {
    Date date;
    // Same three forms and rules as getDelivery_from, applied to delivery_to.
    if (delivery_to.indexOf(":") > 0) {
      date = new Date(delivery_to);
    } else if (delivery_to.length() < 11) {
      date = new Date(Long.parseLong(delivery_to) * 1000);
    } else {
      date = new Date(Long.parseLong(delivery_to));
    }
    return date;
  }

  public String getFlower_id() {
    return flower_id;
  }

  public void setFlower_id(String flower_id) {
    this.flower_id = flower_id;
  }

  /**
   * Holds either the text built by setDeliveryDate or an epoch value in seconds or milliseconds;
   * getDelivery_from tells them apart.
   */
  protected String delivery_from;


  public float getDelivery_price() {
    return delivery_price;
  }

  public float getFlower_price() {
    return flower_price;
  }

  public Flower getFlower() {
    return flower;
  }

  public Merchant getMerchant() {
    return merchant;
  }

  public float getTotal_price() {
    return total_price;
  }

  public String getSource() {
    return source;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getMerchant_id() {
    return merchant_id;
  }

  public void setMerchant_id(int merchant_id) {
    this.merchant_id = merchant_id;
  }

  public void setFlower(Flower flower) {
    this.flower = flower;
  }

  public void setMerchant(Merchant merchant) {
    this.merchant = merchant;
  }

  public String getOrder_number() {
    return order_number;
  }

  public void setOrder_number(String order_number) {
    this.order_number = order_number;
  }

  public int getMember_id() {
    return member_id;
  }

  public void setMember_id(int member_id) {
    this.member_id = member_id;
  }

  public int getArea_id() {
    return area_id;
  }

  public void setArea_id(int area_id) {
    this.area_id = area_id;
  }

  public Integer getPaid_id() {
    return paid_id;
  }

  public void setPaid_id(Integer paid_id) {
    this.paid_id = paid_id;
  }

  public String getConsignee_name() {
    return consignee_name;
  }

  public void setConsignee_name(String consignee_name) {
    this.consignee_name = consignee_name;
  }

  public String getConsignee_address() {
    return consignee_address;
  }

  public void setConsignee_address(String consignee_address) {
    this.consignee_address = consignee_address;
  }

  public String getConsignee_mobile() {
    return consignee_mobile;
  }

  public void setConsignee_mobile(String consignee_mobile) {
    this.consignee_mobile = consignee_mobile;
  }

  public void setDelivery_from(String delivery_from) {
    this.delivery_from = delivery_from;
  }

  /**
   * Expects a date token, a space and a start-end range. For example, 明天 09:00-12:00 becomes
   * tomorrow's yyyy-MM-dd with start 09:00:00 and end 12:00:00. 今天, 明天 and 后天 are turned into
   * dates relative to the device clock; any other date token is kept as written. Input without a
   * space, or a range without a dash, throws ArrayIndexOutOfBoundsException.
   */
  public void setDeliveryDate(String deliveryDate) {

    String[] deliveryDateArray = deliveryDate.split(" ");
    deliveryDate = deliveryDateArray[0];

    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date());
    if (deliveryDate.equalsIgnoreCase("今天")) {
      deliveryDate = format.format(cal.getTime());
    } else if (deliveryDate.equalsIgnoreCase("明天")) {
      /*  加1天转为明天  */
      cal.add(Calendar.DAY_OF_YEAR, 1);
      deliveryDate = format.format(cal.getTime());
    } else if (deliveryDate.equalsIgnoreCase("后天")) {
      /*  加两天转为后天  */
      cal.add(Calendar.DAY_OF_YEAR, 2);
      deliveryDate = format.format(cal.getTime());
    }
    // 指定配送开始和结束的时间
    String startAndEnd = deliveryDateArray[1];
    String[] arrStartAndEnd = startAndEnd.split("-");

    // Seconds are appended, so an HH:mm range yields text of the form yyyy-MM-dd HH:mm:ss.
    String start = deliveryDate + " " + arrStartAndEnd[0] + ":00";

    String end = deliveryDate + " " + arrStartAndEnd[1] + ":00";

    this.delivery_from = start;
    this.delivery_to = end;
  }

  public void setDelivery_to(String delivery_to) {
    this.delivery_to = delivery_to;
  }

  public float getLat() {
    return lat;
  }

  public void setLat(float lat) {
    this.lat = lat;
  }

  public float getLng() {
    return lng;
  }

  public void setLng(float lng) {
    this.lng = lng;
  }

  public void setWord(String word) {
    this.word = word;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public float getDistance() {
    return distance;
  }

  public void setDistance(float distance) {
    this.distance = distance;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setDelivery_price(float delivery_price) {
    this.delivery_price = delivery_price;
  }

  public void setFlower_price(float flower_price) {
    this.flower_price = flower_price;
  }

  public void setTotal_price(float total_price) {
    this.total_price = total_price;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getRefund_status() {
    return refund_status;
  }

  public void setRefund_status(String refund_status) {
    this.refund_status = refund_status;
  }

  public String getDelivery_status() {
    return delivery_status;
  }

  public void setDelivery_status(String delivery_status) {
    this.delivery_status = delivery_status;
  }

  public Date getCreated_at() {
    return created_at;
  }

  public void setCreated_at(Date created_at) {
    this.created_at = created_at;
  }

  public String getMember_mobile() {
    return member_mobile;
  }

  public void setMember_mobile(String member_mobile) {
    this.member_mobile = member_mobile;
  }
}
