/*
 * Keeps two Caffeine loading caches: a static one mapping a currency pair to its exchange rate
 * text, fetched over HTTP and parsed from JSON, and a per-instance one mapping an agent id to its
 * row read through AgentDAO. The constructor warms the rate cache with both directions between HKD
 * and USD, so those rates are fetched when Spring creates the bean. The agent cache's loader reads
 * the injected agentDAO, so agents may only be read after injection has finished.
 */
package com.garnotor.commision.core.cache;

import com.alibaba.fastjson.annotation.JSONField;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.google.common.collect.Lists;
import com.garnotor.commision.common.enums.CurrencyEnum;
import com.garnotor.commision.common.util.JsonUtils;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.dal.mapper.AgentDAO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 缓存
 */

@Component
public class CommisionCache {
    private static Logger logger = LoggerFactory.getLogger(CommisionCache.class);

    @Autowired
    private AgentDAO agentDAO;

    /**
     * 汇率转换
     */
    public static final LoadingCache<ExchangeRateCacheKey, String> EXCHANGE_RATE_CACHE = Caffeine.newBuilder()
            .maximumSize(1000)
            .expireAfterWrite(7, TimeUnit.DAYS)
            .refreshAfterWrite(4, TimeUnit.HOURS)
            .build(CommisionCache::getExchangeRate);

    /**
     * 代理商缓存
     */
    public LoadingCache<Integer, AgentDO> USER_CACHE = Caffeine.newBuilder()
            .maximumSize(1000)
            .expireAfterWrite(5, TimeUnit.DAYS)
            .refreshAfterWrite(8, TimeUnit.HOURS)
            .build(this::getAgent);

    /**
     * A null from the mapper leaves no entry, so the next read of that id queries again.
     */
    private AgentDO getAgent(Integer userId) {
        return agentDAO.selectByPrimaryKey(userId);
    }


    public CommisionCache() {
        // 预加载港币与美元之间的汇率
        List<ExchangeRateCacheKey> cacheKeyList = Lists.newArrayList();

        cacheKeyList.add(new ExchangeRateCacheKey()
                .setFrom(CurrencyEnum.HKD.name())
                .setTo(CurrencyEnum.USD.name()));
        cacheKeyList.add(new ExchangeRateCacheKey()
                .setFrom(CurrencyEnum.USD.name())
                .setTo(CurrencyEnum.HKD.name()));

        // Blocks until getExchangeRate has run for each pair not yet cached; pairs whose loader
        // gave null are left out of the returned map, which is discarded.
        EXCHANGE_RATE_CACHE.getAll(cacheKeyList);
    }

    /**
     * Loader for EXCHANGE_RATE_CACHE, called on a miss and again on refresh four hours after a
     * write. Returns the rate as text, or null when the HTTP call fails or the answer carries no
     * data, so no rate is kept for that key.
     */
    private static String getExchangeRate(ExchangeRateCacheKey key)  throws UnsupportedEncodingException {
        OkHttpClient client = new OkHttpClient();

        // Encoding keeps the currency codes valid inside the query string, e.g. HKD to USD gives
        // the query appid=...&form=HKD&to=USD appended to httpUrl.
        String from = URLEncoder.encode(key.getFrom(), "UTF-8");
        String to = URLEncoder.encode(key.getTo(), "UTF-8");

        String appid = "YOUR_APP_ID";

        // The service's address, ending where the query starts; the system property
        // commision.exchange-rate.url points it elsewhere, such as the stand-in in stubs/.
        String httpUrl = System.getProperty("commision.exchange-rate.url", "https://api.shenjian.io/exchange/currency/?");

        // The rate service names the source currency "form".
        String httpArg = "appid="+appid+"&form="+from+"&to="+to;

        String url = httpUrl + httpArg;

        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response on every path, so its connection is released.
        try (Response response = client.newCall(request).execute()) {

            if (response.isSuccessful()) {
                String result = response.body().string();
                // Maps the JSON body onto ExchangeRateResult, with error_code bound through its
                // JSONField name.
                ExchangeRateResult exchangeRateResult = JsonUtils.fromJson(result, ExchangeRateResult.class);

                logger.info("get exchange success, from={},to={}", from, to);

                // The rate is returned exactly as the service wrote it, without parsing it as a
                // number.
                return exchangeRateResult.getData() == null ? null : exchangeRateResult.getData().getRate();
            } else {
                logger.error("get exchange rate fail,reason={},from={},to={}", from, to);
            }
        } catch (IOException ex) {
            // The exception goes last, so SLF4J logs its stack trace.
            logger.error("get exchange rate fail,from={},to={}", from, to, ex);
        }

        return null;
    }

    /**
     * Mirrors the service's JSON reply; only data is read, and errorCode and reason are never
     * checked.
     */
    private static class ExchangeRateResult {

        @JSONField(name = "error_code")
        Integer errorCode;

        String reason;

        ExchangeRateResultData data;

        public Integer getErrorCode() {
            return errorCode;
        }

        public ExchangeRateResult setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public String getReason() {
            return reason;
        }

        public ExchangeRateResult setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public ExchangeRateResultData getData() {
            return data;
        }

        public ExchangeRateResult setData(ExchangeRateResultData data) {
            this.data = data;
            return this;
        }
    }

    /**
     * Mirrors the data object of the reply; form keeps the service's spelling, and only rate is
     * read.
     */
    private static class ExchangeRateResultData {
        String form;

        String to;

        String rate;

        public String getForm() {
            return form;
        }

        public ExchangeRateResultData setForm(String form) {
            this.form = form;
            return this;
        }

        public String getTo() {
            return to;
        }

        public ExchangeRateResultData setTo(String to) {
            this.to = to;
            return this;
        }

        public String getRate() {
            return rate;
        }

        public ExchangeRateResultData setRate(String rate) {
            this.rate = rate;
            return this;
        }
    }
}
