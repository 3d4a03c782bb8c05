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
     * @return 转换后的金额，汇率未加载时返回null
     */
    String changeExchangeRate(String amount, String sourceCurrency, String targetCurrency);
}
