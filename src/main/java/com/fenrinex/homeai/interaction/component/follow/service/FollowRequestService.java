/*
 * Marker subtype of RequestService that FollowService implements and getInstance returns.
 */
package com.fenrinex.homeai.interaction.component.follow.service;

import app.media.RequestService;

public interface FollowRequestService extends RequestService {
}
