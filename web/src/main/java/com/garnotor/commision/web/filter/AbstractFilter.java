/*
 * Gives subclasses one servlet filter entry point that skips requests they should not see. init
 * loads comma-separated excluded URIs from the filter config. doFilter passes non-HTTP requests
 * and excluded URIs straight down the chain, and hands every other request to innerFilter inside a
 * RereadBodyRequestWrapper.
 */
package com.garnotor.commision.web.filter;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractFilter implements Filter {

    /**
     * Filled in init only; a request URI must match an entry exactly to be excluded.
     */
    private Set<String> excludedUris = new HashSet<>();

    private final static String EXCLUDE_URI_PARAM_NAME = "excludedUris";

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        String excludeUriStr = filterConfig.getInitParameter(EXCLUDE_URI_PARAM_NAME);
        if (excludeUriStr != null && excludeUriStr.length() > 0) {
            // Entries are kept as written, without trimming: "/login,/health" excludes exactly
            // "/login" and "/health".
            String[] excludeUriStrs = excludeUriStr.split(",");
            excludedUris.addAll(Arrays.asList(excludeUriStrs));
        }
    }

    /**
     * Final, so a subclass cannot skip the exclusion check or receive a request that is not a
     * RereadBodyRequestWrapper.
     */
    @Override
    public final void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        if (!(request instanceof HttpServletRequest)) {
            chain.doFilter(request, response);
            return;
        }
        String uri = ((HttpServletRequest) request).getRequestURI();
        if (isExcludeUri(uri)) {
            chain.doFilter(request, response);
            return;
        }
        RereadBodyRequestWrapper wrapper;
        // A request that is already wrapped is reused rather than wrapped again, so filters
        // stacked on this base share one wrapper.
        if (request instanceof RereadBodyRequestWrapper) {
            wrapper = (RereadBodyRequestWrapper) request;
        } else {
            wrapper = new RereadBodyRequestWrapper((HttpServletRequest)request);
        }
        innerFilter(wrapper, (HttpServletResponse) response, chain);
    }

    private boolean isExcludeUri(String uri) {
        return excludedUris.contains(uri);
    }

    protected abstract void innerFilter(RereadBodyRequestWrapper request, HttpServletResponse response, FilterChain chain) throws IOException, ServletException;
}
