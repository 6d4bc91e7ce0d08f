/*
 * Builds one flat record for the user's current entity, which may be an organization or an
 * enterprise, from a JSON string or from an already parsed DTO. wrap reads the entity type code,
 * parses the JSON with GsonHelper into the matching DTO class and hands it to that DTO's
 * constructor. Enterprises store their addresses as a list, which getAddress joins into one
 * string, while organizations supply a single address string. Only the organization path fills
 * groupId.
 */
package com.taltevo.android.modual.address.model;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;

public class OrganizationEntity {
	private Long entityId;
	private String entityType;
	private String orgName;
	private String communityName;
	private String address;
	/**
	 * Holds the organization's member status or the enterprise's contact status, depending on
	 * which constructor built the object.
	 */
	private Byte memberStatus;
	/**
	 * Set only by the OrganizationDTO constructor, so entities built from an enterprise keep null
	 * here.
	 */
	private Long groupId;

    public OrganizationEntity(long entityId, String entityType, OrganizationDTO dto){
        this.entityId = entityId;
        this.entityType = entityType;

        // With a null dto only the id and type are stored, and the name, community, address,
        // status and group fields stay null.
        if(dto == null) {
        }else{
            this.communityName = dto.getCommunityName();
            this.orgName = dto.getName();
            this.address = dto.getAddress();
            memberStatus = dto.getMemberStatus();
			this.groupId= dto.getGroupId();
        }
    }

    public OrganizationEntity(long entityId, String entityType, EnterpriseDTO dto){
    	this.entityId = entityId;
        this.entityType = entityType;

        if(dto == null) {
        }else{
	        this.communityName = dto.getCommunityName();
	        this.orgName = dto.getName();
	        // A null or empty address list becomes "" rather than null, unlike the organization
	        // path, which copies the DTO's address as it is.
	        this.address = getAddress(dto.getAddress());
	        memberStatus = dto.getContactStatus();
        }
    }

    /**
     * Returns null for any type code that maps to neither ENTERPRISE nor ORGANIZATION, so callers
     * must check the result.
     */
    public static OrganizationEntity wrap(long entityId, String entityType, String json){
    	OrganizationEntity entity = null;

    	UserCurrentEntityType userCurrentEntityType = UserCurrentEntityType.fromCode(entityType);
    	switch (userCurrentEntityType){
	    	case ENTERPRISE:
	    		EnterpriseDTO enterpriseDTO = GsonHelper.fromJson(json, EnterpriseDTO.class);
	    		entity = new OrganizationEntity(entityId, entityType, enterpriseDTO);
	    		break;
	    	case ORGANIZATION:
	    		OrganizationDTO organizationDTO = GsonHelper.fromJson(json, OrganizationDTO.class);
	    		entity = new OrganizationEntity(entityId, entityType, organizationDTO);
	    		break;
	    	default:
	    		break;
    	}
    	return entity;
    }

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Byte getMemberStatus() {
		return memberStatus;
	}

	public void setMemberStatus(Byte memberStatus) {
		this.memberStatus = memberStatus;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
	
	// Joins the non-null addresses of the list, one per line
	private static String getAddress(List<AddressDTO> list){
		// A null list and an empty list both give an empty string without entering the loop.
		if(list == null){
			return "";
		}else if(list.size() == 0){
			return "";
		}
		
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (int i = 0; i < list.size(); i++) {
			// Null entries and entries without an address are skipped, leaving no blank line, so
			// [a, null, b] gives "a\nb".
			if(list.get(i) == null){
				continue;
			}
			if(list.get(i).getAddress() == null){
				continue;
			}
			
			// The separator is added before every joined address but the first, so addresses "a", "b", "c"
			// give "a\nb\nc".
			if(!first){
				builder.append("\n");
			}
			// The flag is cleared only after an address is actually appended, so skipped leading
			// entries never cause a leading newline.
			first = false;
			builder.append(list.get(i).getAddress());
		}
		return builder.toString();
	}
}
