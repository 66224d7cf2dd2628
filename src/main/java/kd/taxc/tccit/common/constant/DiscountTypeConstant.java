package kd.taxc.tccit.common.constant;

import java.util.Arrays;
import java.util.List;

/**
 * 税收优惠项目常量
 */
public class DiscountTypeConstant {
    /** 技术类优惠项目（高新技术企业、技术先进型服务企业）的减免项目 id */
    public static final List<Long> techIds = Arrays.asList(401L, 402L);
}
