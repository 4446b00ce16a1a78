// Stand-in for Epic Fight's humanoid mesh: named parts that can be hidden.
package yesman.epicfight.client.mesh;

import java.util.ArrayList;
import java.util.List;

public class HumanoidMesh {
    public final List<Part> parts = new ArrayList<>();
    public final Part head = part("head"), hat = part("hat"), torso = part("torso"), jacket = part("jacket"),
            leftArm = part("leftArm"), rightArm = part("rightArm"), leftSleeve = part("leftSleeve"),
            rightSleeve = part("rightSleeve"), leftLeg = part("leftLeg"), rightLeg = part("rightLeg"),
            leftPants = part("leftPants"), rightPants = part("rightPants");

    private Part part(String name) {
        Part part = new Part(name);
        parts.add(part);
        return part;
    }

    public static final class Part {
        public final String name;
        private boolean hidden;

        Part(String name) {
            this.name = name;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }
    }
}
