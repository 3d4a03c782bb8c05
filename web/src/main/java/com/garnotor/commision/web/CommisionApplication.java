package com.garnotor.commision.web;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the commission service: every component under com.garnotor.commision, and the MyBatis
 * mappers of the dal module.
 */
@SpringBootApplication(scanBasePackages = "com.garnotor.commision")
@MapperScan("com.garnotor.commision.dal.mapper")
public class CommisionApplication {

    public static void main(String[] args) {
        SpringApplication.run(CommisionApplication.class, args);
    }
}
