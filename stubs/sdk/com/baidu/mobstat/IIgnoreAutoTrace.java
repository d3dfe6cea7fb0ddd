/*
 * Stand-in for the Baidu Mobile Stat SDK (not served by any registry): marks an activity that
 * automatic page tracing leaves out.
 */
package com.baidu.mobstat;

public interface IIgnoreAutoTrace {
}
