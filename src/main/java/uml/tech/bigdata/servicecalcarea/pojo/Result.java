/*
 * Generic reply envelope of status, message, trace and typed data, with Lombok-generated
 * accessors.
 */
package uml.tech.bigdata.servicecalcarea.pojo;

import lombok.Data;

@Data
public class Result<T> {

    Integer status;

    String message;

    String trace;

    T data;

}
