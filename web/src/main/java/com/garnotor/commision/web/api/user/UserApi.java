/*
 * REST endpoints under /api/user for logging in and for fetching the logged-in user's profile.
 * login hashes the submitted password with Md5Util, then looks the agent up by user name and that
 * digest. On a match it refreshes the agent's entry in CommisionCache.USER_CACHE and stores the
 * agent id in the HTTP session under ApiFilter.USER_ID. current then accepts only a user_id equal
 * to UserContextHelper.getCurrentUserId(), and it reads the profile from the same cache. A session
 * therefore has to log in before current can return data for that id.
 */
package com.garnotor.commision.web.api.user;

import com.garnotor.commision.biz.AgentService;
import com.garnotor.commision.common.enums.ErrorEnum;
import com.garnotor.commision.common.model.CommisionException;
import com.garnotor.commision.common.util.Md5Util;
import com.garnotor.commision.core.cache.CommisionCache;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.web.base.ApiResponse;
import com.garnotor.commision.web.config.UserContextHelper;
import com.garnotor.commision.web.filter.ApiFilter;

import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/user")
public class UserApi {

    @Autowired
    private AgentService agentService;

    @Autowired
    private CommisionCache commisionCache;

    @RequestMapping("/login")
    @ResponseBody
    public ApiResponse<LoginResponse> login(@Valid @RequestBody LoginRequest request, HttpSession session){
        LoginResponse loginResponse = new LoginResponse();
        String userName = request.getUserName();
        // Only the digest reaches the lookup, so the service matches against a hashed value, never
        // the raw password.
        String password = Md5Util.md5(request.getPassword());
        AgentDO agentDO = agentService.getByUserNameAndPassword(userName, password);
        if (agentDO != null){
            loginResponse.setCurrentAuthority(agentDO.getRole());
            loginResponse.setUserId(agentDO.getId());
            // This refreshes the agent's entry in the same USER_CACHE that current later reads
            // from.
            commisionCache.USER_CACHE.refresh(agentDO.getId());
            // ApiFilter takes a USER_ID header only from the session that logged in as that agent.
            session.setAttribute(ApiFilter.USER_ID, agentDO.getId());
            return ApiResponse.succ(loginResponse);
        }
        // An unknown user name and a wrong password both end here, with a failure carrying null
        // data.
        return ApiResponse.fail(null);
    }

    @RequestMapping("/current")
    @ResponseBody
    public ApiResponse<CurrentUserResponse> current(@Valid @RequestBody CurrentUserRequest request){
        // A missing id, or one that differs from the id resolved for this request, counts as a
        // session timeout. For example, user_id 7 while the context holds 5 throws before any
        // cache lookup.
        if (request.getUserId() == null || !request.getUserId().equals(UserContextHelper.getCurrentUserId())){
            throw new CommisionException(ErrorEnum.SESSION_TIMEOUT, ErrorEnum.SESSION_TIMEOUT.getDesc());
        }

        // After the check above, this id is the current user's, so the lookup reads the logged-in
        // agent's cached record.
        AgentDO agentDO = commisionCache.USER_CACHE.get(request.getUserId());
        CurrentUserResponse response = new CurrentUserResponse();
        response.setUserId(agentDO.getId());
        response.setName(agentDO.getName());
        response.setRole(agentDO.getRole());
        response.setUsername(agentDO.getUsername());
        response.setPassword(agentDO.getPassword());
        response.setContract(agentDO.getContract());

        return ApiResponse.succ(response);
    }
}
