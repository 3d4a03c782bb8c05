/*
 * Holds one person's salary line (id, name, role, role name, salary text, comment) as a mutable
 * bean whose setters chain.
 */
package com.garnotor.commision.biz.model;

/**
 * Every setter returns this so calls can chain; fields never set read back as null.
 */
public class SalaryDetailBO {
    /**
     * Boxed Integer, so an unset id stays null rather than 0, and callers must check before
     * unboxing.
     */
    private Integer id;
    private String name;
    private String role;
    /**
     * Stored apart from role; nothing here keeps the two in step.
     */
    private String roleName;
    /**
     * Kept as text, so no arithmetic or rounding happens in this class.
     */
    private String salary;
    private String comment;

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

    public String getSalary() {
        return this.salary;
    }

    /**
     * The salary as text: "0.00" when totalled, grouped by CurrencyUtil when listed.
     */
    public SalaryDetailBO setSalary(String salary) {
        this.salary = salary;
        return this;
    }

    public String getComment() {
        return this.comment;
    }

    public SalaryDetailBO setComment(String comment) {
        // Replaces any earlier comment; passing null clears it.
        this.comment = comment;
        return this;
    }

}
