package com.priderex.adminbaipao.bean;

/**
 * description 用车订单 历史列表（字段与待处理订单相同）
 */
public class TripOrderHistoryEntity extends TripOrderEntity {
}
