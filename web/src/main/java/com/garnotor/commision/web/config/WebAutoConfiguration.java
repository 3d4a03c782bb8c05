/*
 * Spring configuration that registers three beans: a fastjson HTTP message converter for request
 * and response bodies, a Hibernate Validator instance for bean validation, and a registration that
 * puts ApiFilter in front of the /api paths. The filter registration is built by a private helper,
 * which joins the excluded URIs into one init parameter.
 */
package com.garnotor.commision.web.config;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import com.garnotor.commision.web.filter.ApiFilter;

import java.nio.charset.Charset;

import javax.annotation.Resource;
import javax.servlet.Filter;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.validator.HibernateValidator;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.stereotype.Component;

@Configuration
@Component
public class WebAutoConfiguration {
    @Resource
    private ApiFilter apiFilter;

    private static final String API_PATTERN = "/api/*";

    @Bean
    public HttpMessageConverter fastJsonHttpMessageConverter() {
        FastJsonHttpMessageConverter fastConverter = new FastJsonHttpMessageConverter();
        // UTF-8 is set explicitly so non-ASCII text in bodies is encoded and decoded the same way
        // in both directions.
        fastConverter.setDefaultCharset(Charset.forName("utf-8"));
        FastJsonConfig fastJsonConfig = new FastJsonConfig();
        // Circular reference detection is off for both writing and parsing, so an object reached
        // twice is written out in full instead of as a $ref marker; PrettyFormat indents the
        // output.
        fastJsonConfig.setSerializerFeatures(SerializerFeature.PrettyFormat, SerializerFeature.DisableCircularReferenceDetect);
        fastJsonConfig.setFeatures(Feature.DisableCircularReferenceDetect);
        fastConverter.setFastJsonConfig(fastJsonConfig);
        return fastConverter;
    }

    @Bean
    public Validator validator() {
        ValidatorFactory validatorFactory = Validation.byProvider(HibernateValidator.class)
                .configure().buildValidatorFactory();
        return validatorFactory.getValidator();
    }

    @Bean
    public FilterRegistrationBean loginAndRegisterFilterBean() {
        // Order 100 places this filter among the other registered filters, where lower values run
        // first; the four listed URIs are passed along as exclusions.
        return buildFilterBean(apiFilter, 100, new String[]{API_PATTERN},
                "/api/user/login",
                "/api/revenue/download",
                "/api/salary/export",
                "/api/salary/exportSalary");
    }

    private FilterRegistrationBean buildFilterBean(Filter filter, int order, String[] urlPatterns, String... excludeUrls) {
        FilterRegistrationBean<Filter> filterRegistrationBean = new FilterRegistrationBean();
        filterRegistrationBean.setFilter(filter);
        filterRegistrationBean.addUrlPatterns(urlPatterns);
        filterRegistrationBean.setOrder(order);
        filterRegistrationBean.setEnabled(true);
        // Exclusions are joined with commas, for example "/a,/b", into the excludedUris init
        // parameter; when none are given, no parameter is added.
        if (excludeUrls != null && excludeUrls.length > 0) {
            filterRegistrationBean.addInitParameter("excludedUris", StringUtils.join(excludeUrls, ","));
        }
        return filterRegistrationBean;
    }
}
