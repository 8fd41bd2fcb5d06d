package gov.garvalio.grouper.irf.model;

/**
 * getAssessmentsByType filters Pai constants by this value. Declaration order is not relied on in
 * the shown code.
 */
public enum FormCategory {
    /**
     * Data items related to assessment of cognition and communication.
     */
    COGNITIVE_ASSESSMENT,
    /**
     * Data items used to determine the quality of the submitted assessment.
     */
    CONTROL,
    /**
     * Comorbidity conditions.
     */
    DIAGNOSIS,
    /**
     * Description of the individual.
     */
    IDENTIFICATION,
    /**
     * Description of pre-existing medical conditions history, and the current condition of the 
     * patient.
     */
    MEDICAL_INFORMATION,
    /**
     * Data items related to assessment of gross motor skills.
     */
    MOTOR_ASSESSMENT,
    /**
     * Not required for the grouper calculations.
     */
    NONE
}
