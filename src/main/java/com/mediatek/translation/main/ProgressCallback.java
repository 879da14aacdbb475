package com.mediatek.translation.main;

/**
 * Define Progress Callback interface
 */
public interface ProgressCallback
{

    /**
     * Update progress status
     * 
     * @param process current progress value
     * @param status status text
     */
    public void update(int process, String status);
}
