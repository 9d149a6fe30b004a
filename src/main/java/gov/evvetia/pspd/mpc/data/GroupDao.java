/*
 * Declares the queries and writes for groups and their members. The two default methods combine
 * them: the group row is written first, then its members are stored as GroupPersonCrossRef links
 * built from the group's id.
 */
package gov.evvetia.pspd.mpc.data;

import java.util.ArrayList;
import java.util.List;

public interface GroupDao {
    List<GroupWithPeople> getAllGroupsWithPeople();

    GroupWithPeople getGroupWithPeople(long idOfGroup);

    GroupWithPeople getGroupByGroupName(String passedGroupName);

    int getGroupSize(long groupId);

    long insertGroup(Group group);

    void insertGroupPersonCrossRef(List<GroupPersonCrossRef> crossRefs);

    /**
     * insertGroup must run first because the id it returns is written into every link; an empty
     * selection saves the group with no members.
     */
    default void saveGroupWithMembers(Group group, List<Long> selectedPersonIds) {
        long newGroupId = insertGroup(group);

        List<GroupPersonCrossRef> crossRefs = new ArrayList<>();
        for (Long personId : selectedPersonIds) {
            crossRefs.add(new GroupPersonCrossRef(personId, newGroupId));
        }
        insertGroupPersonCrossRef(crossRefs);
    }

    void updateGroup(Group group);

    // Replaces the group's membership with the given people
    default void updateGroupWithMembers(Group group, List<Long> selectedPersonIds){
        // Order matters: the old links are deleted before the new ones are inserted, so links from
        // the earlier membership do not stay beside the new ones. The group's own groupId is used
        // for the links, not a returned id.
        updateGroup(group);
        deleteCrossRefByGroupId(group.groupId);

        List<GroupPersonCrossRef> crossRefs = new ArrayList<>();
        for (Long personId : selectedPersonIds) {
            crossRefs.add(new GroupPersonCrossRef(personId, group.groupId));
        }
        insertGroupPersonCrossRef(crossRefs);
    }

    void deleteCrossRefByGroupId(long groupId);

    void deleteGroup(Group group);

    void deleteAllGroups();
}
