/*
 * Runs one upload pass on the agent's worker thread. It splits the cache into at most two batches,
 * builds a shared header from device data, and posts each batch with that header. A batch that
 * fails to send is written back into the cache and its held field is cleared, so later passes find
 * it only in the cache.
 */
package com.youku.analytics;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

import com.youku.analytics.core.Logger2;
import com.youku.analytics.storage.CacheManager;

/**
 * the task for report send.
 * 
 */
final class ReportTask implements Runnable {
    /**
     * the report agent.
     */
    final ReportAgent agent;

    /**
     * the application context.
     */
    private final Context context;

    /**
     * defalut constructer.
     * 
     * @param agent
     *            report agent.
     * @param context
     *            context.
     */
    ReportTask(final ReportAgent agent, final Context context) {
        this.agent = agent;
        this.context = context;
    }

    @Override
    public final void run() {
        /**
         * split the stored report into a batch within the size limit and an
         * overflow batch.
         */
        ArrayList<JSONObject> flatArr = agent.splitReports(context);

        // An empty cache means there is nothing to send, and splitReports leaves the cache
        // untouched in that case.
        if ((flatArr == null) || flatArr.isEmpty()) {
            return;
        }
        JSONObject h = null;

        // Fill header data
        try {
            agent.fillDeviceInfo(context);
            agent.headerData.populate();
            if (!agent.headerData.isValid()) {
                Logger2.error("Error in header data.");
            } else {
                h = new JSONObject();
                JSONObject headerData = new JSONObject();
                agent.headerData.writeTo(headerData);
                h.put("i", headerData); // Header info
            }
        } catch (Exception e) {
            Logger2.error("Error in generating header json");
            e.printStackTrace();
        }
        // Returning here leaves both batches only in the agent's batch fields, where a later
        // powered flushActions merges them back into the cache.
        if (h == null) {
            Logger2.error("Error in generating header json");
            return;
        }

        // send main batch
        try {
            // Index 0 is the normal batch, or the overflow batch when no item fit. power true
            // clears normalBatch on delivery.
            JSONObject batch1 = new JSONObject();
            batch1.put("h", h);
            batch1.put("b", flatArr.get(0));
            if (!agent.postReport(context, batch1, true)) {
                JSONObject actions = agent.getDataObject(batch1);
                // Holding the agent's monitor keeps this write from interleaving with the agent's
                // synchronized cache methods. The field is then cleared so the same items are not
                // merged back a second time.
                synchronized (agent) {
                    CacheManager.mergeAndWriteCache(context, actions, agent.debugMode);
                }
                agent.normalBatch = null;
            }

        } catch (Exception e) {
            Logger2.error("Error in generating json");
            e.printStackTrace();
        }

        // send overflow batch
        if (flatArr.size() == 2) {
            try {
                JSONObject batch2 = new JSONObject();
                batch2.put("h", h);
                batch2.put("b", flatArr.get(1));
                if (!agent.postReport(context, batch2, false)) {
                    JSONObject actions = agent.getDataObject(batch2);
                    synchronized (agent) {
                        CacheManager.mergeAndWriteCache(context, actions, agent.debugMode);
                    }
                    agent.overflowBatch = null;
                }
            } catch (Exception e) {
                Logger2.error("Error in generating json");
                e.printStackTrace();
            }
        }
    }
}
