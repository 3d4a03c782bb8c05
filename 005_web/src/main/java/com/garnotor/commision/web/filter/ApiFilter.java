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

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ApiFilter extends AbstractFilter {

    private static final String USER_ID = "USER_ID";

    @Autowired
    private CommisionCache commisionCache;

    @Override
    protected void innerFilter(RereadBodyRequestWrapper request, HttpServletResponse response, FilterChain chain) throws IOException, ServletException {
        String userId = request.getHeader(USER_ID);
        if (StringUtils.isEmpty(userId) ||"NULL".equalsIgnoreCase(userId)) {
            throw new CommisionException(ErrorEnum.SESSION_TIMEOUT, ErrorEnum.SESSION_TIMEOUT.getDesc());
        }
        AgentDO currentUser = (AgentDO) commisionCache.USER_CACHE.get(Integer.valueOf(userId));
        if (currentUser == null) {
            throw new CommisionException(ErrorEnum.SESSION_TIMEOUT, ErrorEnum.SESSION_TIMEOUT.getDesc());
        }
        try {
            UserContextHelper.setCurrentUser(currentUser);
            chain.doFilter(request, response);
        } finally {
            UserContextHelper.clear();
        }
    }

}
