// Stand-in for ExoPlayer's VideoSize (also q5.z_2): the decoded picture's width and height.
package video;

public final class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
