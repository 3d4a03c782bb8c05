/*
 * Admits a request only when its USER_ID header matches the id that logged in on this session and
 * that id is found in USER_CACHE. A refused request becomes a SESSION_TIMEOUT error and does not
 * continue down the chain. An admitted request runs the chain with the cached user set in
 * UserContextHelper.
 */
package com.garnotor.commision.web.filter;

import com.garnotor.commision.common.enums.ErrorEnum;
import com.garnotor.commision.common.model.CommisionException;
import com.garnotor.commision.core.cache.CommisionCache;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.web.config.UserContextHelper;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerExceptionResolver;

@Component
public class ApiFilter extends AbstractFilter {

    /** The header the front end sends, and the session attribute that login sets to the same id. */
    public static final String USER_ID = "USER_ID";

    @Autowired
    private CommisionCache commisionCache;

    @Autowired
    @Qualifier("handlerExceptionResolver")
    private HandlerExceptionResolver handlerExceptionResolver;

    @Override
    protected void innerFilter(RereadBodyRequestWrapper request, HttpServletResponse response, FilterChain chain) throws IOException, ServletException {
        String userId = request.getHeader(USER_ID);
        AgentDO currentUser;
        // A refusal is answered by GlobalExceptionHandler, as the handlers' own errors are.
        try {
            // A header holding the text "null" in any letter case counts as absent, just like an
            // empty one.
            if (StringUtils.isEmpty(userId) ||"NULL".equalsIgnoreCase(userId)) {
                throw new CommisionException(ErrorEnum.SESSION_TIMEOUT, ErrorEnum.SESSION_TIMEOUT.getDesc());
            }
            // Only the id that logged in on this session is taken.
            HttpSession session = request.getSession(false);
            // String.valueOf turns a missing attribute into "null". That can never equal an id
            // that passed the check above, so a session with no login is refused.
            if (session == null || !userId.equals(String.valueOf(session.getAttribute(USER_ID)))) {
                throw new CommisionException(ErrorEnum.SESSION_TIMEOUT, ErrorEnum.SESSION_TIMEOUT.getDesc());
            }
            // A non-numeric id throws NumberFormatException, which the catch below does not take,
            // so it leaves the filter instead of becoming SESSION_TIMEOUT.
            currentUser = commisionCache.USER_CACHE.get(Integer.valueOf(userId));
            if (currentUser == null) {
                throw new CommisionException(ErrorEnum.SESSION_TIMEOUT, ErrorEnum.SESSION_TIMEOUT.getDesc());
            }
        } catch (CommisionException e) {
            // The handler argument is null because no controller has been chosen yet; returning
            // here means the chain never runs for a refused request.
            handlerExceptionResolver.resolveException(request, response, null, e);
            return;
        }
        // clear sits in finally so the user is removed whether the chain returns or throws.
        try {
            UserContextHelper.setCurrentUser(currentUser);
            chain.doFilter(request, response);
        } finally {
            UserContextHelper.clear();
        }
    }

}
