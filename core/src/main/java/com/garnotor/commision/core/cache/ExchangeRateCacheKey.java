package com.garnotor.commision.core.cache;

import java.util.Objects;

/**
 * Key of EXCHANGE_RATE_CACHE: the source currency (form, as the rate service names it) and the
 * target currency.
 */
public class ExchangeRateCacheKey {

    private String form;

    private String to;

    public String getForm() {
        return form;
    }

    public ExchangeRateCacheKey setForm(String form) {
        this.form = form;
        return this;
    }

    public String getTo() {
        return to;
    }

    public ExchangeRateCacheKey setTo(String to) {
        this.to = to;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExchangeRateCacheKey)) {
            return false;
        }
        ExchangeRateCacheKey that = (ExchangeRateCacheKey) o;
        return Objects.equals(form, that.form) && Objects.equals(to, that.to);
    }

    @Override
    public int hashCode() {
        return Objects.hash(form, to);
    }
}
