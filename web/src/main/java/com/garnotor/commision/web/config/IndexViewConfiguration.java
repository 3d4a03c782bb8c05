package com.garnotor.commision.web.config;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.util.StreamUtils;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.AbstractView;

@Configuration
public class IndexViewConfiguration {

    /**
     * The view "index" that AntDesignController answers /error with: the front end's page,
     * static/index.html. It is written out whatever the request's method, so that a refused POST
     * gets the page as well as an unknown GET does.
     */
    @Bean
    public View index() {
        AbstractView view = new AbstractView() {
            @Override
            protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
                                                   HttpServletResponse response) throws Exception {
                response.setContentType(getContentType());
                StreamUtils.copy(new ClassPathResource("static/index.html").getInputStream(), response.getOutputStream());
            }
        };
        view.setContentType("text/html;charset=UTF-8");
        return view;
    }
}
