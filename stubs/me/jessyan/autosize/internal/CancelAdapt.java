// Stand-in for AndroidAutoSize (not served here): marks an activity or fragment that keeps the system's own density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
