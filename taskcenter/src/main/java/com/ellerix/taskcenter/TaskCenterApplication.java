package com.ellerix.taskcenter;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@MapperScan("com.ellerix.taskcenter.dao")
public class TaskCenterApplication {

    public static void main(String[] args) throws InterruptedException {
        SpringApplication.run(TaskCenterApplication.class, args);
        // The executor's and the RPC server's threads are daemons: keep the program running.
        Thread.currentThread().join();
    }
}
