package icoo.cc.chinagroup.bean;

/**
 * Bean of getChgUserDetail; nothing of it is read.
 */
public class ModifyUserInfoBean {
}
