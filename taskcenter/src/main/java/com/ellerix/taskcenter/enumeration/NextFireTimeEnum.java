/*
 * Maps a hook dispatch count from 1 to 9 to the delay before the next dispatch, with delays
 * growing from 4 up to 54000 seconds. The static getInterval(Integer) scans the constants to find
 * the delay for a given count.
 */
package com.ellerix.taskcenter.enumeration;

/**
 * 下次调度时间
 *
 */
public enum NextFireTimeEnum {
//	第一次4s，第二次10s，第三次30s，第四次600s，第五次1800s，第六次3600s，第七次7200s，第八次21600s，第九次54000s

    ONCE(1, 4),
    TWICE(2, 1 * 10),
    THIRD(3, 3 * 10),
    FOURTH(4, 60 * 10),
    FIFTH(5, 30 * 60),
    SIXTH(6, 60 * 60),
    SEVENTH(7, 2 * 60 * 60),
    EIGHTH(8, 6 * 60 * 60),
    NINTH(9, 15 * 60 * 60),;

    private final Integer interval;
    private final Integer cs;

    /**
     * Takes the count first and the delay second, which is the opposite of the field order above.
     */
    NextFireTimeEnum(final Integer cs,final Integer interval) {
        this.cs = cs;
        this.interval = interval;
    }

    /**
     * 根据钩子次数执行
     * @param cs 钩子调度次数
     * @return 下次调用时间
     */
    public static Integer getInterval(Integer cs) {
        // Scans the constants in order. For example, cs 4 matches FOURTH and yields 600 (60 * 10),
        // while a count with no matching constant falls through to 0.
        for (NextFireTimeEnum item : NextFireTimeEnum.values()) {
           if(item.getCs() == cs){
              return item.getInterval();
           }
        }
        return 0;
    }

    public Integer getInterval() {
        return interval;
    }

    public Integer getCs() {
        return cs;
    }

}
