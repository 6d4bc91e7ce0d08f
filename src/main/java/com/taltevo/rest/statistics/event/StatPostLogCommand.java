package com.taltevo.rest.statistics.event;

/**
 * The parameters the app posts to /stat/event/postLog.
 */
public class StatPostLogCommand {

}
