package com.garnotor.commision.core.impl;

import com.garnotor.commision.core.ExchangeManager;
import com.garnotor.commision.core.cache.CommisionCache;
import com.garnotor.commision.core.cache.ExchangeRateCacheKey;

import java.text.DecimalFormat;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExchangeManagerImpl implements ExchangeManager {

    @Autowired
    private CommisionCache commisionCache;
    private ThreadLocal<DecimalFormat> df = ThreadLocal.withInitial(() -> new DecimalFormat("0.00"));

    @Override
    public Double changeExchangeRate(String amount, String sourceCurrency, String targetCurrency) {
        // A blank amount gives null. The same currency is parsed but not rounded, so "5.005"
        // stays 5.005; two null currencies also count as equal.
        if (Objects.equals(sourceCurrency, targetCurrency) || StringUtils.isBlank(amount)) {
            return StringUtils.isBlank(amount) ? null : Double.valueOf(amount);
        }
        ExchangeRateCacheKey cacheKey = new ExchangeRateCacheKey().setFrom(sourceCurrency)
                .setTo(targetCurrency);
        // 从缓存获取源币种到目标币种的汇率
        String rate = CommisionCache.EXCHANGE_RATE_CACHE.get(cacheKey);
        if (StringUtils.isBlank(rate)) {
            // 汇率未加载，直接返回null
            return null;
        }
        // A non-numeric amount or rate throws NumberFormatException.
        double converted = Double.parseDouble(amount) * Double.parseDouble(rate);
        // Rounded to two decimals with DecimalFormat's default HALF_EVEN rounding, so amount "10"
        // at rate "0.125" gives 1.25 and at rate "0.1234" gives 1.23.
        return Double.valueOf(df.get().format(converted));
    }
}
