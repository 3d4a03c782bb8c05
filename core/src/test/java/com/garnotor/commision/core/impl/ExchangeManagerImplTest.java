/*
 * Checks ExchangeManagerImpl.changeExchangeRate in two ways: against the static exchange-rate
 * cache, which the test fills directly, and against an unreachable rate URL set through a system
 * property.
 */
package com.garnotor.commision.core.impl;

import com.garnotor.commision.core.cache.CommisionCache;
import com.garnotor.commision.core.cache.ExchangeRateCacheKey;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ExchangeManagerImplTest {

    private final ExchangeManagerImpl exchangeManager = new ExchangeManagerImpl();

    @Test
    void convertsAtTheCachedRateToTwoDecimals() {
        CommisionCache.EXCHANGE_RATE_CACHE.put(new ExchangeRateCacheKey().setFrom("EUR").setTo("HKD"), "8.4567");
        // 10 times 8.4567 is 84.567, which is rounded to 84.57.
        assertEquals(84.57, exchangeManager.changeExchangeRate("10", "EUR", "HKD"));
        // The same currency keeps the amount unrounded, and a blank amount gives null.
        assertEquals(5.005, exchangeManager.changeExchangeRate("5.005", "HKD", "HKD"));
        assertNull(exchangeManager.changeExchangeRate(" ", "EUR", "HKD"));
    }

    @Test
    void givesNullWhileTheRateCannotBeLoaded() {
        // nothing listens on port 1, so the loader gets no rate
        System.setProperty("commision.exchange-rate.url", "http://127.0.0.1:1/exchange/currency/?");
        try {
            assertNull(exchangeManager.changeExchangeRate("10", "GBP", "HKD"));
        } finally {
            // Clearing the property keeps the bad URL from leaking into other tests in the same
            // JVM.
            System.clearProperty("commision.exchange-rate.url");
        }
    }
}
