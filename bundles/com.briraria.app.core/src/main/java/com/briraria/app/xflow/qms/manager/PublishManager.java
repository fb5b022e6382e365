/*
 * Declares the publishing side: it builds a map of named byte payloads from filter parameters and
 * publishes to users, with backup and restore as byte arrays.
 */
package com.briraria.app.xflow.qms.manager;

import java.util.Map;

public interface PublishManager {

    public Map<String, byte[]> getPublishObj(
            Map<String, String> filterParams,
            String username)
            throws Exception;

    public String publish(
            Map<String, String> filterParams,
            String[] users,
            boolean isSynchooroius,
            String publishTime,
            String version,
            String objectType)
            throws Exception;

    public byte[] backup(Map<String, String> filterParams);

    /**
     * Takes a byte array, the same type that backup returns.
     */
    public void restore(byte[] filterParams);
    
    /**
     * 判断发布的版本与接收方的版本是否一致 一致返回 FALSE 不一致返回TRUE
     */
    public boolean IsQBversionLarge();
}
