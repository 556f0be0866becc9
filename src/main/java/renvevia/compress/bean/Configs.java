/*
 * Plain holder for the width, height and quality values the config dialog posts.
 */
package renvevia.compress.bean;

public class Configs {
    public int width;
    public int height;
    public int quality;
}
