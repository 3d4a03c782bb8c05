package com.garnotor.commision.biz.model;

/**
 * Every setter returns this so calls can chain; fields never set read back as null.
 */
public class SalaryDetailBO {
    private Integer id;
    private String name;
    private String role;
    private String roleName;
    private Double salary;

    public Integer getId() {
        return this.id;
    }

    public SalaryDetailBO setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public SalaryDetailBO setName(String name) {
        this.name = name;
        return this;
    }

    public String getRole() {
        return this.role;
    }

    public SalaryDetailBO setRole(String role) {
        this.role = role;
        return this;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public SalaryDetailBO setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public Double getSalary() {
        return this.salary;
    }

    /**
     * Boxed Double, so null is stored as given; unboxing an unset salary throws
     * NullPointerException.
     */
    public SalaryDetailBO setSalary(Double salary) {
        this.salary = salary;
        return this;
    }

}
