/*
 * Holds per-thread request state, the logged-in user and the client IP, in static ThreadLocals so
 * code on the request thread can read them without passing them along. A caller sets the values
 * when handling starts and calls clear at the end, because a pooled thread would otherwise carry
 * one request's user and IP into the next.
 */
package com.garnotor.commision.web.base;

import com.garnotor.commision.common.model.BaseEntity;

public class Context {
    /**
     * Because of withInitial, getLoginUser never returns null: where nothing was set it gives a
     * new LoginUser with all fields null, and getRequestIp gives the empty string.
     */
    private static final ThreadLocal<LoginUser> LOGIN_USER = ThreadLocal.withInitial(LoginUser::new);
    private static final ThreadLocal<String> REQUEST_IP = ThreadLocal.withInitial(() -> "");

    private Context() {
    }

    /**
     * Builds a fresh LoginUser instead of changing the current one, and returns it so the caller
     * can keep using the chained setters.
     */
    public static LoginUser setLoginUser(Long memberId, String name, String role, String depId, String depDesc) {
        LoginUser loginUser = new LoginUser();
        loginUser.setMemberId(memberId);
        loginUser.setName(name);
        loginUser.setRole(role);
        loginUser.setDepId(depId);
        loginUser.setDepDesc(depDesc);
        LOGIN_USER.set(loginUser);
        return loginUser;
    }

    public static String setRequestIp(String ip) {
        REQUEST_IP.set(ip);
        return ip;
    }

    public static LoginUser getLoginUser() {
        return LOGIN_USER.get();
    }

    public static String getRequestIp() {
        return REQUEST_IP.get();
    }

    public static void clear() {
        LOGIN_USER.remove();
        REQUEST_IP.remove();
    }

    public final static class LoginUser extends BaseEntity {
        private static final long serialVersionUID = 623321516469887583L;
        private Long memberId;
        private String name;
        private String role;
        private String depId;
        private String depDesc;

        /**
         * Package-private, so code outside this package obtains a LoginUser only through Context.
         */
        LoginUser() {
        }

        public Long getMemberId() {
            return memberId;
        }

        public LoginUser setMemberId(Long memberId) {
            this.memberId = memberId;
            return this;
        }

        public String getName() {
            return name;
        }

        public LoginUser setName(String name) {
            this.name = name;
            return this;
        }

        public String getRole() {
            return role;
        }

        public LoginUser setRole(String role) {
            this.role = role;
            return this;
        }

        public String getDepId() {
            return depId;
        }

        public LoginUser setDepId(String depId) {
            this.depId = depId;
            return this;
        }

        public String getDepDesc() {
            return depDesc;
        }

        public LoginUser setDepDesc(String depDesc) {
            this.depDesc = depDesc;
            return this;
        }
    }
}
