/*
 * Holds one per-person salary line: id, name, role, role name and a salary amount kept as a
 * string. It has no JSONField annotations and does not implement Serializable. So roleName keeps
 * its camelCase key in fastjson output, unlike the role_name key used by SalaryReportResult.
 */
package com.garnotor.commision.web.api.salary;

public class SalaryDetailDTO {

    private Integer id;
    private String name;
    private String role;
    private String roleName;
    private String salary;

    public Integer getId() {
        return id;
    }

    public SalaryDetailDTO setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public SalaryDetailDTO setName(String name) {
        this.name = name;
        return this;
    }

    public String getSalary() {
        return salary;
    }

    public SalaryDetailDTO setSalary(String salary) {
        this.salary = salary;
        return this;
    }

    public String getRole() {
        return role;
    }

    public SalaryDetailDTO setRole(String role) {
        this.role = role;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public SalaryDetailDTO setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }
}
