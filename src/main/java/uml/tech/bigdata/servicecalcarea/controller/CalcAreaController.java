/*
 * Handles area calculation requests. Each request is logged, and the HBase row count for the
 * device and time window is compared with the caller's minimum point count. A job message is
 * published to Kafka only when enough rows exist. Every stage is recorded through the same mapper
 * call with a step code: 1 on receipt, then 2 when the job is submitted or 10 when there are too
 * few points. The reply carries status 0 or 1 and the counted points.
 */
package uml.tech.bigdata.servicecalcarea.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.log.Log;
import cn.hutool.log.LogFactory;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import kafka.producer.org.springframework.kafka.support.SendResult;
import kafka.producer.org.springframework.util.concurrent.ListenableFutureCallback;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import sunyu.toolkit.hbase.util.HbaseTool;
import sunyu.toolkit.kafka.producer.KafkaProducerTool;

import uml.tech.bigdata.servicecalcarea.mapper.db1.SqlMapper;
import uml.tech.bigdata.servicecalcarea.pojo.CalcAreaBodyParam;
import uml.tech.bigdata.servicecalcarea.pojo.CalcAreaResult;
import uml.tech.bigdata.servicecalcarea.pojo.Result;
import uml.tech.bigdata.servicecalcarea.util.KafkaConstant;

@RestController
@RequestMapping("/calcArea")
public class CalcAreaController {

    Log log = LogFactory.get();

    final HbaseTool hbaseTool;

    final SqlMapper sqlMapper;

    final ObjectMapper objectMapper;

    final KafkaProducerTool kafkaProducerTool;

    public CalcAreaController(HbaseTool hbaseTool, SqlMapper sqlMapper, ObjectMapper objectMapper, KafkaProducerTool kafkaProducerTool) {
        this.hbaseTool = hbaseTool;
        this.sqlMapper = sqlMapper;
        this.objectMapper = objectMapper;
        this.kafkaProducerTool = kafkaProducerTool;
    }

    @PostMapping("/calc")
    public Result<CalcAreaResult> calc(@RequestBody(required = true) CalcAreaBodyParam body) throws JsonProcessingException {
        // 1:接收到计算请求,记录计亩日志
        Result<CalcAreaResult> result = new Result<>();
        result.setStatus(0);
        result.setMessage("收到计亩请求");
        // The receipt log is written before counting, so its serialized result holds status 0, the
        // receipt message and no data; if this insert throws, HBase is never queried.
        sqlMapper.saveCalcAreaLog(
                body.getDid(),
                body.getStartTime(),
                body.getEndTime(),
                1,
                objectMapper.writeValueAsString(body),
                objectMapper.writeValueAsString(result)
        );
        CalcAreaResult r = new CalcAreaResult();
        // 2:统计本次计算范围内的点位数
        String sql = StrUtil.format(
                "select count(*) from farm_can#can where startRowKey = '{}' and stopRowKey = '{}' and 2601 = '0'",
                StrUtil.format("{}_{}", body.getDid(), body.getStartTime()),
                StrUtil.format("{}_{}", body.getDid(), body.getEndTime())
        );
        // Row keys are did_time, so for did D1 and times S and E the count covers keys from D1_S
        // to D1_E, with the column condition written in the query applied to each row.
        Long points = hbaseTool.count(sql, null);
        r.setPoints(points);
        // 3:判断点位数是否满足本次计算的限制
        result.setData(r);
        // Equal counts pass: 50 counted points against a requested 50 submits the job, while 49
        // falls to the insufficient branch.
        if (r.getPoints() >= body.getPoints()) {
            // 4:点位数足够,提交计亩任务,记录计亩日志
            send(KafkaConstant.NOTIFY_CALC_AREA, buildMsg(body));
            result.setStatus(0);
            result.setMessage("计算中");
            sqlMapper.saveCalcAreaLog(
                    body.getDid(),
                    body.getStartTime(),
                    body.getEndTime(),
                    2,
                    objectMapper.writeValueAsString(body),
                    objectMapper.writeValueAsString(result));
        } else {
            // 5:点位不足,记录计亩日志
            result.setStatus(1);
            // The counted points stay in data, so the caller can see how far short the window
            // falls.
            result.setMessage("点位不够进行计算");
            sqlMapper.saveCalcAreaLog(
                    body.getDid(),
                    body.getStartTime(),
                    body.getEndTime(),
                    10,
                    objectMapper.writeValueAsString(body),
                    objectMapper.writeValueAsString(result)
            );
        }
        return result;
    }

    public void saveCalcAreaLog(String did, String jobStartTime, String jobEndTime, int step, String param, String result) {
        sqlMapper.saveCalcAreaLog(did, jobStartTime, jobEndTime, step, param, result);
    }

    /**
     * The message is a dollar-separated header, SUBMIT$1$<did>$CALCULATED$, followed by
     * comma-separated key:value pairs: TIME holds the current time as yyyyMMddHHmmss, and the
     * remaining keys carry start, end, job type, machine type and width in that order.
     */
    public String buildMsg(CalcAreaBodyParam body) {
        StringBuffer buffer = new StringBuffer("SUBMIT$");
        buffer.append("1")
                .append("$")
                .append(body.getDid()).append("$CALCULATED$")
                .append("TIME:").append(DateUtil.date().toString("yyyyMMddHHmmss")).append(",")
                .append("4036:").append(body.getStartTime()).append(",")
                .append("4037:").append(body.getEndTime()).append(",")
                .append("4025:").append(body.getJobType()).append(",")
                .append("4026:").append(body.getMachineType()).append(",")
                .append("4027:").append(body.getWidth());
        return buffer.toString();
    }

    /**
     * Both callbacks only log the payload at info level, and nothing is returned, so callers
     * cannot tell whether delivery succeeded.
     */
    public void send(String topic, String data) {
        kafkaProducerTool.send(topic, data, new ListenableFutureCallback<SendResult<String, String>>() {
            @Override
            public void onFailure(Throwable throwable) {
                log.info("kafka发送失败:{}", data);
            }

            @Override
            public void onSuccess(SendResult<String, String> sendResult) {
                log.info("kafka发送成功:{}", data);
            }
        });
    }

}
