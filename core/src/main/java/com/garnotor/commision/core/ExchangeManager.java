package com.garnotor.commision.core;

/**
 * 汇率计算接口
 */
public interface ExchangeManager {


    /**
     * 按照指定汇率转换交易金额
     *
     * @param amount 交易金额
     * @param sourceCurrency 源币种
     * @param targetCurrency 目标币种
     * @return 转换后的金额（两位小数），金额为空或汇率未加载时返回null
     */
    Double changeExchangeRate(String amount, String sourceCurrency, String targetCurrency);
}
