package app.task

/** 
 *  功能描述:延迟任务
 */
abstract class DelayedTask : Runnable {
    
    /**
     * 开始时间
     */
    var startTime: Long = 0
    
    /**
     * 重试次数
     */
    var retries: Int = 0
}
