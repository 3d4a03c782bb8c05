/*
 * Response for a salary report on one person: name, role and role name, a salary figure with
 * separate own and team salary figures, the manager, the roles of the requesting and queried
 * users, and a list of AccountSalaryDTO rows. All amounts are strings, so any formatting or
 * rounding has to happen before they are set. fastjson writes the multi-word fields under
 * snake_case keys such as own_salary and query_user_role; role, salary, manager and details keep
 * their names.
 */
package com.garnotor.commision.web.api.salary;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SalaryReportResult implements Serializable {

    private String name;

    @JSONField(name = "role_name")
    private String roleName;

    /**
     * Only roleName gets a JSONField mapping here; role is written as plain "role".
     */
    private String role;

    private String salary;

    @JSONField(name = "own_salary")
    private String ownSalary;

    @JSONField(name = "team_salary")
    private String teamSalary;

    private String manager;

    /**
     * Together with queryUserRole, this puts both the viewer's role and the queried person's role
     * in the same response.
     */
    @JSONField(name = "current_user_role")
    private String currentUserRole;

    @JSONField(name = "query_user_role")
    private String queryUserRole;

    /**
     * AccountSalaryDTO sits in this same package, so it needs no import. The setter keeps the
     * given list reference rather than a copy.
     */
    private List<AccountSalaryDTO> details;

    public String getName() {
        return name;
    }

    public SalaryReportResult setName(String name) {
        this.name = name;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public SalaryReportResult setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRole() {
        return role;
    }

    public SalaryReportResult setRole(String role) {
        this.role = role;
        return this;
    }

    public String getSalary() {
        return salary;
    }

    public SalaryReportResult setSalary(String salary) {
        this.salary = salary;
        return this;
    }

    public String getManager() {
        return manager;
    }

    public SalaryReportResult setManager(String manager) {
        this.manager = manager;
        return this;
    }

    public List<AccountSalaryDTO> getDetails() {
        return details;
    }

    public SalaryReportResult setDetails(List<AccountSalaryDTO> details) {
        this.details = details;
        return this;
    }

    public String getCurrentUserRole() {
        return currentUserRole;
    }

    public SalaryReportResult setCurrentUserRole(String currentUserRole) {
        this.currentUserRole = currentUserRole;
        return this;
    }

    public String getQueryUserRole() {
        return queryUserRole;
    }

    public SalaryReportResult setQueryUserRole(String queryUserRole) {
        this.queryUserRole = queryUserRole;
        return this;
    }

    public String getOwnSalary() {
        return ownSalary;
    }

    public SalaryReportResult setOwnSalary(String ownSalary) {
        this.ownSalary = ownSalary;
        return this;
    }

    public String getTeamSalary() {
        return teamSalary;
    }

    public SalaryReportResult setTeamSalary(String teamSalary) {
        this.teamSalary = teamSalary;
        return this;
    }
}
