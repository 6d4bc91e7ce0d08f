package com.taltevo.rest.forum;

public interface ForumLocalStringCode {
	
	String SCOPE = "forum";
	/**
	 * Deletion messages use 1 and 2 while post menu entries start at 101; keep new codes from
	 * overlapping.
	 */
	int FORUM_TOPIC_DELETED = 1;
	int FORUM_COMMENT_DELETED = 2;
	
	/**
	 * the code should stand for a certain value of the corresponding locale strings under the module "forum"
	 */
	int POST_MEMU_COMMUNITY_GROUP = 101;
	int POST_MEMU_COMMUNITY_NEARBY = 102;
	int POST_MEMU_COMMUNITY_ONLY = 103;
	int POST_MEMU_INTEREST_GROUP = 104;
	int POST_MEMU_ORGANIZATION_GROUP = 105;
	int POST_MEMU_ALL = 106;
	int POST_MEMU_PARK_ONLY = 107;
	int POST_MEMU_PARK_GROUP = 108;
	int POST_MEMU_PM_COMMUNITY_GROUP = 109;

	

}
