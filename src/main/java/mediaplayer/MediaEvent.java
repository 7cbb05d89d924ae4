package mediaplayer;

/** The player as its listeners see it. */
public interface MediaEvent {
    int getDuration();
}
