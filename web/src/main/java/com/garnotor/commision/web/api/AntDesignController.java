/*
 * Tells Spring Boot that its error path is /error and maps that path to the "index" view, so error
 * dispatches render the index page.
 */
package com.garnotor.commision.web.api;

import org.springframework.boot.web.servlet.error.ErrorController;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class AntDesignController implements ErrorController {

    @Override
    public String getErrorPath() {
        return "/error";
    }

    @RequestMapping(value = "/error")
    public String getIndex() {
        return "index";
    }
}
