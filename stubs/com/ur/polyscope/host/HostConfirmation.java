// Stand-in for the host program: the confirmation dialog; without a screen it gives the answer set beforehand.
package com.ur.polyscope.host;

import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationMessage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Shows a modal dialog, unless an answer was set with setAnswer: then that answer is given
 * without showing anything. Every message asked is kept.
 */
public class HostConfirmation implements ConfirmationDialogCreator {

    private final List<ConfirmationMessage> asked = new ArrayList<>();
    private Boolean answer;

    /** The answer to give from now on; null shows the dialog again. */
    public void setAnswer(Boolean answer) {
        this.answer = answer;
    }

    public List<ConfirmationMessage> getAsked() {
        return new ArrayList<>(asked);
    }

    @Override
    public boolean showConfirmation(ConfirmationMessage message) {
        asked.add(message);
        if (answer != null) {
            return answer;
        }
        Object[] options = {message.getConfirmText(), message.getCancelText()};
        int chosen = JOptionPane.showOptionDialog(null, message.getMessage(), message.getTitle(),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        return chosen == 0;
    }
}
