/*
 * Role snapshot with server, role, level, VIP, registration and clan fields, all stored as
 * strings. It can only be created through buildUserInfo, which copies the role arguments directly
 * and takes clan data from a Family only when Family.hasFamily reports membership. A player
 * without a clan gets empty strings in all four clan fields rather than nulls. After that, plain
 * getters and setters read and change each field independently.
 */
package com.welnotor.core.model;

/**
 * 角色信息实体类
 */
public class UserInfo {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String familyId;
    private String familyName;
    private String familyRoleId;
    private String familyRoleName;
    private String roleLv;
    private String vip;
    private String regTime;

    /**
     * Private, so every instance comes from buildUserInfo.
     */
    private UserInfo() {
    }

    /**
     * family must not be null, since hasFamily is called on it before any check.
     */
    public static UserInfo buildUserInfo(String serverId,
                                         String serverName,
                                         String roleId,
                                         String roleName,
                                         String roleLevel,
                                         String vipLv,
                                         Family family,
                                         String regTime) {

        UserInfo userInfo = new UserInfo();
        userInfo.setVip(vipLv);
        userInfo.setRoleName(roleName);
        userInfo.setRoleId(roleId);
        userInfo.setServerName(serverName);
        userInfo.setServerId(serverId);
        userInfo.setRoleLv(roleLevel);
        userInfo.setRegTime(regTime);

        // familyRoleName is copied from Family's stored field, not from Family.getRoleName, so it
        // stays null unless setFamilyRoleName was called on the Family. A Family with a null id
        // also takes this branch and copies the null id.
        if (family.hasFamily()) {
            userInfo.setFamilyId(family.getFamilyId());
            userInfo.setFamilyName(family.getFamilyName());
            userInfo.setFamilyRoleId(family.getFamilyRoleId());
            userInfo.setFamilyRoleName(family.getFamilyRoleName());
        } else {
            // Clan id "0" ends here, so callers see "" instead of the marker "0".
            userInfo.setFamilyId("");
            userInfo.setFamilyName("");
            userInfo.setFamilyRoleId("");
            userInfo.setFamilyRoleName("");
        }

        return userInfo;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getRoleLv() {
        return roleLv;
    }

    public void setRoleLv(String roleLv) {
        this.roleLv = roleLv;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getFamilyRoleId() {
        return familyRoleId;
    }

    public void setFamilyRoleId(String familyRoleId) {
        this.familyRoleId = familyRoleId;
    }

    public String getFamilyRoleName() {
        return familyRoleName;
    }

    public void setFamilyRoleName(String familyRoleName) {
        this.familyRoleName = familyRoleName;
    }
}
