package com.garnotor.commision.common.enums;

/**
 * Agent roles; name is the role's display name.
 */
public enum RoleEnum {
    ADMIN("管理員"),
    MANAGER("主管"),
    STAFF("顧問");

    private final String name;

    RoleEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
