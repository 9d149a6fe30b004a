/*
 * Caches the groups and their people from the app database so screens can read them without
 * waiting. When the cache is empty, a read starts a background database load and returns what is
 * cached now, so loaded groups appear only on a later call. setGroupsWithPeople replaces the cache
 * directly, and the dataUpdated flag is only stored and returned for callers.
 */
package gov.evvetia.pspd.mpc.utilities.managers;

import android.content.Context;

import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.data.GroupWithPeople;
import gov.evvetia.pspd.mpc.utilities.Constants;

import java.util.ArrayList;
import java.util.List;

public class GroupManager{

    private volatile static GroupManager instance = null;
    private volatile List<GroupWithPeople> groupsWithPeople;
    private boolean dataUpdated = false;

    public GroupManager(){
        groupsWithPeople = new ArrayList<>();
    }


    /**
     * gets singleton instance for group manager
     *
     * @return group manager instance
     */
    public static GroupManager getInstance() {
        if (instance == null) {
            synchronized (GroupManager.class) {
                if (instance == null) {
                    instance = new GroupManager();
                }
            }
        }
        return instance;
    }


    /**
     * Never returns null: a null or empty cache is replaced under the lock by a new empty list,
     * which the background load later swaps out rather than fills.
     */
    public List<GroupWithPeople> getGroupWithPeople(Context mContext) {
        if(groupsWithPeople == null || groupsWithPeople.isEmpty()) {
            updateGroupWithPeople(mContext);
        }

        synchronized (this) {
            if(groupsWithPeople == null || groupsWithPeople.isEmpty()) {
                groupsWithPeople = new ArrayList<>();
            }

            return groupsWithPeople;
        }
    }

    public void setGroupsWithPeople(List<GroupWithPeople> list) {
        groupsWithPeople = list;
    }

    /**
     * Each call starts a new thread, so repeated reads on an empty cache can run several loads,
     * and the last to finish sets the cache.
     */
    private void updateGroupWithPeople(Context mContext) {
        new Thread(() -> {
            List<GroupWithPeople> loaded = AppDatabase.getInstance(mContext).groupDao().getAllGroupsWithPeople();
            synchronized (this) {
                groupsWithPeople = loaded;
            }
        }).start();
    }

    /**
     * Shares the lazy load with getGroupWithPeople, so the first call on an empty cache returns an
     * empty list; groups whose hasPeople is false are left out.
     */
    public List<GroupWithPeople> getNonEmptyGroups(Context mContext) {
        List<GroupWithPeople> nonEmptyGroups = new ArrayList<>();

        if(groupsWithPeople == null || groupsWithPeople.isEmpty()) {
            updateGroupWithPeople(mContext);
        }

        if(groupsWithPeople != null && !groupsWithPeople.isEmpty()) {
            for(GroupWithPeople groupWithPeople : groupsWithPeople) {
                if(groupWithPeople.hasPeople()) {
                    nonEmptyGroups.add(groupWithPeople);
                }
            }

            return nonEmptyGroups;
        }

        return new ArrayList<>();
    }

    public void setDataUpdated(boolean b) {
        this.dataUpdated = b;
    }

    public boolean isDataUpdated() {
        return dataUpdated;
    }

    /**
     * Compares the cached group count with Constants.MAX_GROUP_COUNT, so it reflects only what has
     * been loaded or set so far.
     */
    public boolean canAddGroup() {
        return groupsWithPeople.size() < Constants.MAX_GROUP_COUNT;
    }

    public boolean hasGroup() {
        return !groupsWithPeople.isEmpty();
    }
}
