package app.tracks;

import app.player.model.TrackGroupInfo;

/**
 * A track option shown in the list of track options.
 */
public final class TrackOption {

  public final TrackGroupInfo group;
  public final int trackIndex;
  public final String label;

  /**
   * Creates an instance.
   *
   * @param trackGroups The track groups to which this option applies.
   * @param trackGroupIndex The index of the track group to which this option applies.
   * @param trackIndex The index of the track to which this option applies.
   * @param label The label.
   */
  public TrackOption(player.TrackGroupInfo trackGroups, int trackGroupIndex, int trackIndex, String label) {
    // The group is resolved now, so trackGroupIndex must be valid for trackGroups.G. Only the
    // group is kept, not the index.
    this.group = (TrackGroupInfo) trackGroups.groups.get(trackGroupIndex);
    this.trackIndex = trackIndex;
    this.label = label;
  }
}
