/*
 * Holds one messaging session: its participant channels, an optional context type and token, and a
 * string identifier. The static deriveSessionIdentifier builds an order-independent identifier
 * from a member list. getSessionType classifies the session from the first two stored
 * participants, and both peer lookups switch on that type to pick the peer for a given user id.
 */
package com.taltevo.android.message.client;

import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageSession {
	private long id;

	private String sessionIdentifier;

	private String contextType;

	private String contextToken;

	/**
	 * Order matters here, because getSessionType and the peer lookups read positions 0 and 1, so
	 * this list must be set before they run.
	 */
	private List<MessageChannel> participants;

	public MessageSession() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSessionIdentifier() {
		return sessionIdentifier;
	}

	public void setSessionIdentifier(String sessionId) {
		this.sessionIdentifier = sessionId;
	}

	public String getContextType() {
		return contextType;
	}

	public void setContextType(String contextType) {
		this.contextType = contextType;
	}

	public String getContextToken() {
		return contextToken;
	}

	public void setContextToken(String contextToken) {
		this.contextToken = contextToken;
	}

	public List<MessageChannel> getParticipants() {
		return participants;
	}

	public void setParticipants(List<MessageChannel> participants) {
		this.participants = participants;
	}

	/**
	 * Sorts a copy of the members, so the caller's list keeps its order and the result does not
	 * depend on that order.
	 */
	public static String deriveSessionIdentifier(List<MessageChannel> members,
			String contextType, String contextToken) {
		assert (members != null);
		
		// derive session identifier
		List<MessageChannel> participants = new ArrayList<MessageChannel>();
		for(MessageChannel m : members) {
			participants.add(m);
		}
		Collections.sort(participants, new Comparator<MessageChannel>() {

			@Override
			public int compare(MessageChannel lhs, MessageChannel rhs) {
				// Compares type and token joined as text, so tokens sort by characters: with equal
				// types, token "10" comes before "9".
				return (lhs.getChannelType() + lhs.getChannelToken())
						.compareTo(rhs.getChannelType() + rhs.getChannelToken());
			}

		});
		StringBuffer sb = new StringBuffer();
		int i = 0;
		for (MessageChannel channel : participants) {
			if (i > 0)
				sb.append("-");

			// Each channel becomes a type prefix plus its token, and channels are joined by "-",
			// so user tokens 7 and 3 give "U:3-U:7".
			if (ChannelType.fromCode(channel.getChannelType()) == ChannelType.USER) {
				sb.append("U:");
			} else if (ChannelType.fromCode(channel.getChannelType()) == ChannelType.GROUP) {
				sb.append("G:");
			} else {
				sb.append("X:");
			}
			sb.append(channel.getChannelToken());
			++i;
		}

		// The context is added only when both parts are non-empty; type "ctx" with token "42"
		// turns the example into "U:3-U:7-ctx:42", and if either part is missing nothing is added.
		if (contextType != null && !contextType.isEmpty()) {
			if(contextToken != null && !contextToken.isEmpty()) {
				sb.append("-").append(contextType).append(":").append(contextToken);
			}
		}
		
		return sb.toString();
	}
	
	// TODO may be a direct session type flag is better way
	public MessageSessionType getSessionType() {
		// With one participant or none the result is GROUP_SESSION; otherwise a user in first
		// place means a user-to-user session, with context only when contextType is non-empty, and
		// else the second entry decides between group-to-group and user-to-group.
		if(participants.size() > 1) {
			MessageChannel channel = participants.get(0);
			if(ChannelType.fromCode(channel.getChannelType()) == ChannelType.USER) {
				if(getContextType() != null) {
					return (!getContextType().isEmpty() ? MessageSessionType.U2U_CONTEXT_SESSION : MessageSessionType.U2U_SESSION);
				}
				
				return MessageSessionType.U2U_SESSION;
			}
			
			channel = participants.get(1);
			if(ChannelType.fromCode(channel.getChannelType()) == ChannelType.GROUP) {
				return MessageSessionType.G2G_SESSION;
			}
			
			return MessageSessionType.U2G_SESSION;
		}
		
		return MessageSessionType.GROUP_SESSION;
	}
	
	/**
	 * Returns null for G2G_SESSION; tokens are parsed with Long.parseLong and nothing catches the
	 * error, so a non-numeric token throws NumberFormatException to the caller.
	 */
	public MessageChannel getSessionPeerMember(long userId) {
		MessageChannel member = null;

		switch (getSessionType()) {
		case U2G_SESSION:
			member = getParticipants().get(1);
			if(Long.parseLong(member.getChannelToken()) == userId) {
				// if the second participant is the requester, the peer is the first one
				member = getParticipants().get(0);
			}
			break;

		case GROUP_SESSION:
			member = getParticipants().get(0);
			break;

		case U2U_CONTEXT_SESSION:
		case U2U_SESSION:
			member = getParticipants().get(0); // User
			if(Long.parseLong(member.getChannelToken()) == userId) {
				// if the requester is the first participant, the peer is the second one
				member = getParticipants().get(1);
			}
			break;

		case G2G_SESSION:
			break;
		}

		return member;
	}

	public Long getSessionPeerMemberId(long userId) {
		Long targetId = null;
		try {
			switch (getSessionType()) {
			case U2G_SESSION:
				MessageChannel senderChannel = getParticipants().get(1);
				if(Long.parseLong(senderChannel.getChannelToken()) == userId) {
					targetId = Long.parseLong(getParticipants().get(0).getChannelToken());
				} else {
					targetId = Long.parseLong(senderChannel.getChannelToken());
				}
				break;
			case GROUP_SESSION:
				targetId = Long.parseLong(getParticipants().get(0).getChannelToken());
				break;

			case U2U_SESSION:
			case U2U_CONTEXT_SESSION:
				senderChannel = getParticipants().get(0); // User
				// 若参与者中，senderChannel的id等于传过来的userId，表明userId是发送方
				if(Long.parseLong(senderChannel.getChannelToken()) == userId) {
					targetId = Long.parseLong(getParticipants().get(1).getChannelToken());
				} else {
					// 表示userId是目标方
					targetId = Long.parseLong(senderChannel.getChannelToken());
				}
				break;
			case G2G_SESSION:
				break;
			}
		} catch (NumberFormatException e) {
			// Here a non-numeric token is printed and null is returned instead of the exception
			// being thrown.
			e.printStackTrace();
		}
		return targetId;
	}
}
