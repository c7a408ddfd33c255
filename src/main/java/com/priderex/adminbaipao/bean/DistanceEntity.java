/*
 * JavaBean describing an advert banner entry: ids, titles, picture, call index, sort order, lock
 * flag, and an event type with its data. Every field is private and has exactly one getter and one
 * setter. Each accessor only reads or writes its own field, with no checks or conversion. Null
 * strings and zero ints therefore pass through unchanged.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class DistanceEntity implements Serializable {

 private String description;
 private String t_advert_id;
 /**
  * Lock state as an int flag; it is zero until set, and this class defines no codes for it.
  */
 private int is_lock;
 private String extendtwo;
 private String advert_title;
 private String call_index;
 private String pic;
 private String extendone;
 private String t_advert_banner_id;
 /**
  * Sort position exposed through getSort_id; nothing in this class orders entries by it.
  */
 private int sort_id;
 private String title;
 /**
  * event_type and event_data are separate plain strings; nothing here checks that they fit
  * together.
  */
 private String event_type;
 private String event_data;

 public String getDescription() {
  return description;
 }

 public void setDescription(String description) {
  this.description = description;
 }

 public String getT_advert_id() {
  return t_advert_id;
 }

 public void setT_advert_id(String t_advert_id) {
  this.t_advert_id = t_advert_id;
 }

 public int getIs_lock() {
  return is_lock;
 }

 public void setIs_lock(int is_lock) {
  this.is_lock = is_lock;
 }

 public String getExtendtwo() {
  return extendtwo;
 }

 public void setExtendtwo(String extendtwo) {
  this.extendtwo = extendtwo;
 }

 public String getAdvert_title() {
  return advert_title;
 }

 public void setAdvert_title(String advert_title) {
  this.advert_title = advert_title;
 }

 public String getCall_index() {
  return call_index;
 }

 public void setCall_index(String call_index) {
  this.call_index = call_index;
 }

 public String getPic() {
  return pic;
 }

 public void setPic(String pic) {
  this.pic = pic;
 }

 public String getExtendone() {
  return extendone;
 }

 public void setExtendone(String extendone) {
  this.extendone = extendone;
 }

 public String getT_advert_banner_id() {
  return t_advert_banner_id;
 }

 public void setT_advert_banner_id(String t_advert_banner_id) {
  this.t_advert_banner_id = t_advert_banner_id;
 }

 public int getSort_id() {
  return sort_id;
 }

 public void setSort_id(int sort_id) {
  this.sort_id = sort_id;
 }

 public String getTitle() {
  return title;
 }

 public void setTitle(String title) {
  this.title = title;
 }

 public String getEvent_type() {
  return event_type;
 }

 public void setEvent_type(String event_type) {
  this.event_type = event_type;
 }

 public String getEvent_data() {
  return event_data;
 }

 public void setEvent_data(String event_data) {
  this.event_data = event_data;
 }
}
