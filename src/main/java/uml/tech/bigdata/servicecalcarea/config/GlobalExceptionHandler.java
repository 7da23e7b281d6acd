/*
 * Turns any exception that escapes a controller into a Result body instead of a default error
 * response.
 */
package uml.tech.bigdata.servicecalcarea.config;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.log.Log;
import cn.hutool.log.LogFactory;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import uml.tech.bigdata.servicecalcarea.pojo.Result;

@RestControllerAdvice
public class GlobalExceptionHandler {

    Log log = LogFactory.get();

    /**
     * The HTTP status stays 200 while the body's status field is 500, so clients must check that
     * field; the exception message and full stack trace are sent in the body too.
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseStatus(code = HttpStatus.OK)
    public Result handler(Exception e) {
        log.error(e);
        Result result = new Result();
        result.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
        result.setMessage(ExceptionUtil.getMessage(e));
        result.setTrace(ExceptionUtil.stacktraceToString(e));
        return result;
    }

}
