/*
 * A RemoteConfigInsert fixed to FeatureType.BEHAVIOR, built from a RemoteConfig and the view
 * context it appears in.
 */
package app.insert.behavior;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.config.FeatureType;
import app.config.RemoteConfig;
import app.feature.obvavex.RemoteConfigInsert;

public final class BehaviorInsert extends RemoteConfigInsert {
	public BehaviorInsert(
			RemoteConfig remoteConfig,
			ViewContext context
	) {
		super(remoteConfig, context, FeatureType.BEHAVIOR);
		Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
		Intrinsics.checkNotNullParameter(context, "context");
	}
}
