package uml.tech.bigdata.servicecalcarea;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ServiceCalcAreaApplication {

    public static void main(String[] args) {
        SpringApplication.run(ServiceCalcAreaApplication.class, args);
    }

}
